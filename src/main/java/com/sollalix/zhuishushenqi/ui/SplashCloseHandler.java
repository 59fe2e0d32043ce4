/*
 * Closes SplashActivity when a scheduled delay fires, unless cancel was called first or the
 * activity's keepOpen flag is set. On closing it also sets activity.closed; delayMillis is only
 * logged.
 */
package com.sollalix.zhuishushenqi.ui;

import android.util.Log;

final class SplashCloseHandler {
    private boolean cancelled;
    private SplashActivity activity;
    
    SplashCloseHandler(SplashActivity activity)
    {
        this.activity = activity;
        this.cancelled = false;
    }
    
    final void closeAfterDelay(long delayMillis) {
        if ((!this.cancelled) && (!this.activity.keepOpen)) {
            this.activity.closeSplash();
            this.activity.closed = true;
            Log.i(SplashActivity.TAG, "....." + delayMillis + "," + this.cancelled + ": " + this);
        }
    }
    
    public final void cancel() {
        // The flag is never cleared, so once cancelled this handler cannot close the splash.
        this.cancelled = true;
        Log.i(SplashActivity.TAG, "cancelClose:" + this);
    }
}
