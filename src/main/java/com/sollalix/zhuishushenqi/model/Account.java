package com.sollalix.zhuishushenqi.model;

public class Account {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
