package com.sollalix.zhuishushenqi.model;

/**
 * The remove-ad (VIP) time of a user: dueInMs left, ending at vipExpire (ms).
 */
public class UserVipInfo {
    private boolean ok;
    private String code;
    private long dueInMs;
    private long vipExpire;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public long getDueInMs() {
        return dueInMs;
    }

    public long getVipExpire() {
        return vipExpire;
    }
}
