package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

/** Monthly subscription entries, each named by where it was tapped. */
public final class TrackHelper {
    private final Activity activity;

    public TrackHelper(Activity activity) {
        this.activity = activity;
    }

    /** Starts the monthly payment. */
    public final void open(String origin) {
        new MonthlyPayHelper(activity).pay(origin);
    }

    /** Records the tap only. */
    public final void trackReader(String origin) {
        com.umeng.a.b.a(activity, "monthly_entrance_click", origin);
    }
}
