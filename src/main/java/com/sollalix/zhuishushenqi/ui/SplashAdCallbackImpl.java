/*
 * Reacts to splash ad events for SplashActivity. showAd makes sure the ad container holds one
 * full-size ImageView with id splash_ad_img. It then schedules the splash to close after 3000 ms,
 * starts SplashAdLoader on the container, and shows the ad frame with its background. onAdClosed
 * closes the splash at once.
 */
package com.sollalix.zhuishushenqi.ui;

import android.util.Log;
import android.widget.ImageView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.adutil.AdSplashImp;
import com.sollalix.zhuishushenqi.util.adutil.SplashAdListener;
import com.sollalix.zhuishushenqi.util.adutil.SplashAdLoader;

final class SplashAdCallbackImpl implements SplashAdListener {
    private SplashActivity activity;

    SplashAdCallbackImpl(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Log.d("zslog", "onShowAdFinished");
        this.activity.closeSplash();
    }

    @Override
    public final void showAd() {
        // The lookup stops repeated calls from adding a second image; when the image is missing,
        // any other children are removed first.
        if (this.activity.adContainer.findViewById(R.id.splash_ad_img) == null) {
            ImageView imageView = new ImageView(this.activity);
            imageView.setId(R.id.splash_ad_img);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.activity.adContainer.removeAllViews();
            this.activity.adContainer.addView(imageView, -1, -1);
        }
        AdSplashImp adSplashImp = new AdSplashImp(this.activity);

        // Scheduled before loading begins, so the 3000 ms delay does not wait for the load.
        this.activity.scheduleClose(3000L);

        new SplashAdLoader(adSplashImp).loadInto(this.activity.adContainer);
        this.activity.adFrame.setVisibility(0);
        this.activity.adFrame.setBackgroundResource(R.drawable.gdt_ad_bg);
    }
}
