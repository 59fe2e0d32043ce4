package com.sollalix.zhuishushenqi.model;

/**
 * A user's assets: coins (balance), vouchers (count and total) and bean vouchers, the new-user
 * offer's end and the monthly subscription (isMonthly, monthly = its end in ms).
 */
public class PayBalance {
    private boolean ok;
    private String code;
    private int balance;
    private int voucherCount;
    private int voucherBalance;
    private int beanVoucherBalance;
    private boolean newUser;
    private long time;
    private boolean isMonthly;
    private long monthly;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public int getBalance() {
        return balance;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public int getVoucherBalance() {
        return voucherBalance;
    }

    public int getBeanVoucherBalance() {
        return beanVoucherBalance;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public long getTime() {
        return time;
    }

    public boolean isMonthly() {
        return isMonthly;
    }

    public long getMonthly() {
        return monthly;
    }
}
