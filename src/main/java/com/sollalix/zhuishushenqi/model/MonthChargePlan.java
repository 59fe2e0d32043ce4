package com.sollalix.zhuishushenqi.model;

/**
 * A monthly-subscription plan. getMonthly() is reported with the monthly pay event.
 */
public class MonthChargePlan {
    private String _id;
    private int monthly;

    public String get_id() {
        return _id;
    }

    public int getMonthly() {
        return monthly;
    }
}
