package com.sollalix.zhuishushenqi.model;

/** Whether a missed day may be made up (then paid for). */
public class ResetSignInfo {
    private boolean ok;
    private String code;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }
}
