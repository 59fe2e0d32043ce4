package com.sollalix.zhuishushenqi.model;

/** The server's answer to liking a short comment; msg "ALREADY_LIKED" when liked before. */
public class ShortCommentLike {
    private boolean ok;
    private String msg;

    public boolean isOk() {
        return ok;
    }

    public String getMsg() {
        return msg;
    }
}
