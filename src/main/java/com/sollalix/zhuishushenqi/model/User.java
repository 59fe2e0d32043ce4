package com.sollalix.zhuishushenqi.model;

public class User {
    private String _id;
    private String nickname;
    private int lv;
    private String avatar;

    public String getId() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLv() {
        return lv;
    }

    public String getAvatar() {
        return avatar;
    }
}
