package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.os.Looper;

/** Runs the success page's delayed work on the main thread. */
final class DelayHandler extends Handler {
    private final OPenMonthlySuccessActivity activity;

    DelayHandler(OPenMonthlySuccessActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
