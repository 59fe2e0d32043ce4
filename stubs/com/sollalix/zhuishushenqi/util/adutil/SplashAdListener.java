// Stand-in for the splash-ad service's callback (ads are not served here).
package com.sollalix.zhuishushenqi.util.adutil;

public interface SplashAdListener {
    void onAdClosed();

    void showAd();
}
