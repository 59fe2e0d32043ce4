package com.sollalix.zhuishushenqi.model;

/** The answer to a reading-time red packet claim. */
public class ReadingPacketBean {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
