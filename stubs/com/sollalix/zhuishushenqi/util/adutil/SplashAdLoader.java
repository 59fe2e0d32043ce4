// Stand-in for the splash-ad loader: no ad is served, so the container stays empty and the
// splash closes by its timer.
package com.sollalix.zhuishushenqi.util.adutil;

import android.view.ViewGroup;

public class SplashAdLoader {
    public SplashAdLoader(AdSplashImp source) {
    }

    public void loadInto(ViewGroup container) {
    }
}
