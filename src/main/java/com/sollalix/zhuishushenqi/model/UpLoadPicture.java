package com.sollalix.zhuishushenqi.model;

/** The server's answer to a picture upload: the picture's URL, or the code saying why it was refused. */
public class UpLoadPicture {
    private boolean ok;
    private String code;
    private String url;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
