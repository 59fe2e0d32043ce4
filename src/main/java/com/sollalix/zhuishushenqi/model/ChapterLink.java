package com.sollalix.zhuishushenqi.model;

import com.google.gson.annotations.SerializedName;

/** A chapter in a table of contents: its id, title, link, and whether it is a paid (VIP) one. */
public class ChapterLink implements java.io.Serializable {
    @SerializedName(value = "_id", alternate = "id")
    private String id;
    private String title;
    private String link;
    private boolean isVip;
    private int currency;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public boolean isVip() {
        return isVip;
    }

    /** The chapter's price in coins. */
    public int getCurrency() {
        return currency;
    }
}
