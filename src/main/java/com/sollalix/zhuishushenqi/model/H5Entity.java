package com.sollalix.zhuishushenqi.model;

/** An H5 page's request to open another web page (jumpType "webview"). */
public class H5Entity {
    private String jumpType;
    private String link;
    private String pageType;
    private String title;
    private String id;

    public String getJumpType() {
        return jumpType;
    }

    public String getLink() {
        return link;
    }

    public String getPageType() {
        return pageType;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
