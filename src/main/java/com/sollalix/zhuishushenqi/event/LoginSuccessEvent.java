package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Account;

public class LoginSuccessEvent {
    private final Account account;

    public LoginSuccessEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
