/*
 * Carries what a share needs: a title, a picture, a description and a link, each a string read
 * through its getter.
 */
package com.sollalix.zhuishushenqi.model;

public class ShareBean {
    private String title;
    private String picture;
    private String description;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
