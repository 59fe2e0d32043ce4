/*
 * Routes a speaker plan to the Alipay or WeChat starter by platform string. Each handler is
 * created on first use and reused by later launches of this instance.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;
import com.sollalix.zhuishushenqi.pay.alipay.AlipayHandler;
import com.sollalix.zhuishushenqi.pay.weixin.XunFeiWxPayStarter;

/**
 * Starts the purchase of a TTS speaker on the chosen platform ("alipay" or "weixinpay").
 */
public final class PayLauncher {
    private AlipayHandler alipayHandler;
    private XunFeiWxPayStarter weixinHandler;
    private Activity activity;

    public PayLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any other platform string, null included, does nothing. No handler is created and no error
     * is shown.
     */
    public final void launch(String platform, XunFeiPayPlan plan) {
        if ("alipay".equals(platform)) {
            if (alipayHandler == null) {
                alipayHandler = new AlipayHandler(activity);
            }
            alipayHandler.startXunFeiPay(plan);
        } else if ("weixinpay".equals(platform)) {
            if (weixinHandler == null) {
                weixinHandler = new XunFeiWxPayStarter(activity);
            }
            weixinHandler.startXunFeiPay(plan);
        }
    }
}
