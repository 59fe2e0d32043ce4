package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/** A chapter in a table of contents: its id, the link it is fetched by, its title, and whether it is paid. */
public class ChapterLink implements Serializable {
    private String id;
    private String link;
    private String title;
    private boolean isVip;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    /** Levels of the title are separated by '_'. */
    public String getTitle() {
        return title;
    }

    public boolean isVip() {
        return isVip;
    }
}
