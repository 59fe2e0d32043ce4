/*
 * When run, finishes the success screen it was built with.
 */
package com.sollalix.zhuishushenqi.ui;

final class DelayedFinishRunnable implements Runnable {
    private final OPenMonthlySuccessActivity activity;

    DelayedFinishRunnable(OPenMonthlySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
