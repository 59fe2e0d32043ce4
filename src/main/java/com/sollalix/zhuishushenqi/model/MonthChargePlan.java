package com.sollalix.zhuishushenqi.model;

/**
 * A monthly-subscription plan. getMonthly() is reported with the monthly pay event.
 */
public class MonthChargePlan {
    private String _id;
    private int monthly;
    private int voucher;
    private String price;

    public String get_id() {
        return _id;
    }

    public int getMonthly() {
        return monthly;
    }

    /** Vouchers given with the subscription. */
    public int getVoucher() {
        return voucher;
    }

    /** The price in yuan, as shown. */
    public String getPrice() {
        return price;
    }
}
