package com.sollalix.zhuishushenqi.model;

/** An H5 page's request to open the personal-info screen with the bound phone. */
public class BindPhoneEntry {
    private String jumpType;
    private String mobile;
    private String pageType;

    public String getJumpType() {
        return jumpType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPageType() {
        return pageType;
    }
}
