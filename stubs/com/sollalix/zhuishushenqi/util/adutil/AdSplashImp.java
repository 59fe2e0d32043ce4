// Stand-in for the splash-ad service's ad source: there is no ad server here.
package com.sollalix.zhuishushenqi.util.adutil;

import android.app.Activity;

public class AdSplashImp {
    public AdSplashImp(Activity activity) {
    }
}
