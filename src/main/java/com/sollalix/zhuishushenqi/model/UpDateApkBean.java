package com.sollalix.zhuishushenqi.model;

/** checkApkUpdate's answer: ok when a newer build exists, else a message. */
public class UpDateApkBean {
    private boolean ok;
    private String msg;

    public boolean isOk() {
        return ok;
    }

    public String getMsg() {
        return msg;
    }
}
