package com.sollalix.zhuishushenqi.model;

/** A game offered on the charge page. */
public class Game {
    private String _id;
    private String name;
    private String desc;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
