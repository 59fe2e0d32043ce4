package com.sollalix.zhuishushenqi.model;

/** An H5 page's request to open an app screen (jumpType "native", pageType as bookDetail, login …). */
public class NativeEntity {
    private String jumpType;
    private String pageType;
    private String id;

    public String getJumpType() {
        return jumpType;
    }

    public String getPageType() {
        return pageType;
    }

    public String getId() {
        return id;
    }
}
