package com.sollalix.zhuishushenqi.model;

/** The daily sign-in: the activity, days signed, today's state (1 not signed, 0 signed) and the last 7 days' log. */
public class SignEntrty {
    private String activityId;
    private int days;
    private int type;
    private String log;
    private String date;

    public String getActivityId() {
        return activityId;
    }

    public int getDays() {
        return days;
    }

    public int getType() {
        return type;
    }

    public String getLog() {
        return log;
    }

    public String getDate() {
        return date;
    }
}
