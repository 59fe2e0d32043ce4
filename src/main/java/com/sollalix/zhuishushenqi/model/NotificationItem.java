package com.sollalix.zhuishushenqi.model;

/** One notification to the user; link is the page it points to, if any. */
public class NotificationItem {
    private String _id;
    private String title;
    private String content;
    private String link;
    private String created;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getCreated() {
        return created;
    }
}
