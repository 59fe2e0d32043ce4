package com.sollalix.zhuishushenqi.model;

/** A game offered on the charge page; a game's own page also has its icon and package addresses. */
public class Game {
    private String _id;
    private String name;
    private String desc;
    private String icon;
    private String apk;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getApk() {
        return apk;
    }
}
