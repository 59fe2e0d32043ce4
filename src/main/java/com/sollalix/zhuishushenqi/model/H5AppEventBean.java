package com.sollalix.zhuishushenqi.model;

/** The app event an H5 page reports (setUserBehavior); code is "ids|params", each part "##"-separated. */
public class H5AppEventBean {
    private String code;

    public String getCode() {
        return code;
    }
}
