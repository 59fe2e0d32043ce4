/*
 * Decides whether analytics is on for this install from a per-channel sampling value read from
 * StatConfig's custom properties. It saves the decision to preferences, and when analytics is on
 * it starts the analytics SDK with the channel.
 */
package com.sollalix.zhuishushenqi;

import android.text.TextUtils;
import android.util.Log;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.tencent.stat.StatConfig;
import com.sollalix.zhuishushenqi.util.UserSession;

final class UmengSamplingTask implements Runnable {

    private MyApplication application;

    UmengSamplingTask(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        // The key is built from the channel; for example, channel "abc" reads
        // umeng_statistical_proportion_abc.
        String s = StatConfig.getCustomProperty(String.format("umeng_statistical_proportion_%s", UserSession.channel));
        Log.d("", "" + s);
        if (TextUtils.isEmpty(s)) {
        } else {
            // A value that is not a number throws NumberFormatException, which is not caught, so
            // no decision is saved.
            double d = Double.valueOf(s);
            // A value of -1 leaves the current decision unchanged.
            if (d == -1D) {
            } else {
                String s1 = PreferenceUtil.getString(application, "is_on_umeng_analytics", "");
                boolean flag;
                if (s1 == "") {
                    flag = true;
                } else {
                    flag = Boolean.parseBoolean(s1);
                }
                // A value of -2 reuses the stored decision, or true when none has been stored.
                if (d == -2D) {
                    MyApplication.umengAnalyticsEnabled = flag;
                } else {
                    if (d > 0.0D) {
                        MyApplication.umengAnalyticsEnabled = flag;
                        if (s1 == "") {
                            // Math.random() returns a value in [0, 1), so d = 0.25 turns analytics
                            // on for about one install in four, and d of 1 or more always turns it
                            // on. Zero and negative values other than -1 and -2 change nothing.
                            MyApplication.umengAnalyticsEnabled = d > Math.random();
                        }
                    }
                }
            }
        }
        // 保存是否开启友盟统计
        PreferenceUtil.putString(application, "is_on_umeng_analytics", String.valueOf(MyApplication.umengAnalyticsEnabled));
        // The decision saved just above is written even when it was left unchanged, so later runs
        // read it back as the stored decision.
        if (MyApplication.umengAnalyticsEnabled) {
            com.umeng.a.a_2.a("");
            com.umeng.a.a_2.b(UserSession.channel);
        }
    }
}
