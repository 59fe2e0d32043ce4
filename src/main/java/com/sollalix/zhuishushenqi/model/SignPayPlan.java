package com.sollalix.zhuishushenqi.model;

/**
 * Payment for a missed sign-in: the day to make up and the sign-in activity it belongs to.
 */
public class SignPayPlan {
    private String day;
    private String activityId;

    public SignPayPlan(String day, String activityId) {
        this.day = day;
        this.activityId = activityId;
    }

    public String getDay() {
        return day;
    }

    public String getActivityId() {
        return activityId;
    }
}
