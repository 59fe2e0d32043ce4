package com.sollalix.zhuishushenqi.model;

/** The server's answer to posting a short comment; code says why it was refused. */
public class PostShort {
    private boolean ok;
    private String code;
    private String msg;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
