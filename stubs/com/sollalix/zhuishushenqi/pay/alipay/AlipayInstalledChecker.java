// Stand-in for the app's Alipay-client check over the Alipay SDK (not on Maven Central): the Alipay
// client is never installed here.
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;

public final class AlipayInstalledChecker {
    private final Activity activity;

    public AlipayInstalledChecker(Activity activity) {
        this.activity = activity;
    }

    public final boolean isInstalled() {
        return false;
    }
}
