/*
 * Holds a sign-in reply: an ok flag, a code, a session token, the user, and whether the sign-in
 * created the account, all exposed through getters only.
 */
package com.sollalix.zhuishushenqi.model;

public class Account {
    private String token;
    private User user;
    private boolean ok;
    private String code;
    /** The sign-in created this account. */
    private boolean register;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public boolean isRegister() {
        return register;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
