/*
 * Carries the account returned by a successful sign-in, plus a source that callers may set after
 * construction.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

public class LoginSuccessEvent {
    /**
     * Fixed at construction; getAccount returns this same object.
     */
    private final Account account;
    private AuthLoginActivity.Source source;

    public LoginSuccessEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    /** Where the sign-in was asked for, null when not said. */
    public void setSource(AuthLoginActivity.Source source) {
        this.source = source;
    }
}
