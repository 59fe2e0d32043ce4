package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

/** The top-up asked for by a web page ("baseRecharge"). */
public final class RechargeHelper {
    private final Activity activity;

    public RechargeHelper(Activity activity) {
        this.activity = activity;
    }

    public final void start() {
        new PayDialog(activity).show();
    }
}
