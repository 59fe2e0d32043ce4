// Stand-in for the "youyifupay" SMS payment SDK's entry class (com.arcsoft.hpay100.a_2): init, user
// info and pay, as the app calls them. No payment can be made here: every pay request is answered
// as failed through the callback, later on the main thread as a real SDK would.
package com.arcsoft.hpay100;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class a_2 {
    private a_2() {
    }

    /** SDK init with the app's keys. */
    public static void a(Activity activity, String appId, String appKey, String channelId, String merchantId, String extra) {
    }

    /** The paying user's id, a spare field and the user's level. */
    public static void a(String userId, String extra, String userLevel) {
    }

    /** Starts an SMS payment of the order; the result comes through the callback. */
    public static void a(Activity activity, int mode, final String orderId, String spPayCode, float amount, String payName,
            final PayResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(false, orderId);
            }
        });
    }
}
