/*
 * Skip button handler: closes the splash immediately, then reports a splash ad click tagged SKIP
 * through AnalyticsHelper.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class SplashSkipClickListener implements View.OnClickListener {
    private SplashActivity activity;
    
    SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.closeSplash();
        AnalyticsHelper.trackSplashAdClick(this.activity, "SKIP");
    }
}
