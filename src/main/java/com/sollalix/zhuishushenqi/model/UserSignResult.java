/*
 * Holds one sign-in response in read-only fields; nothing here sets them, so each keeps its
 * default (false, null or 0) unless filled reflectively, and every getter returns its field
 * unchanged.
 */
package com.sollalix.zhuishushenqi.model;

/** Today's sign-in: its time and reward, days of monthly membership or vouchers. */
public class UserSignResult {
    private boolean ok;
    private String code;
    private String time;
    private int day;
    private int amount;
    private ShareBean share;
    private long monthly;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public int getDay() {
        return day;
    }

    public int getAmount() {
        return amount;
    }

    public ShareBean getShare() {
        return share;
    }

    public long getMonthly() {
        return monthly;
    }
}
