/*
 * Routes a signed payment plan to the Alipay or WeChat starter by platform name. Each starter is
 * created on first use and then reused for later calls on the same dispatcher.
 */
package com.sollalix.zhuishushenqi.util.pay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.pay.alipay.AlipayHandler;
import com.sollalix.zhuishushenqi.pay.weixin.SignWxPayStarter;

public final class PayDispatcher {
    private AlipayHandler alipayHandler;
    private SignWxPayStarter weixinHandler;
    private Activity activity;

    public PayDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any platform string other than "alipay" or "weixinpay" does nothing, and so does null, since
     * the checks call equals on the constants.
     */
    public final void dispatchPay(String platform, SignPayPlan plan) {
        if ("alipay".equals(platform)) {
            if (alipayHandler == null) {
                alipayHandler = new AlipayHandler(activity);
            }
            alipayHandler.startSignPay(plan);
        } else if ("weixinpay".equals(platform)) {
            if (weixinHandler == null) {
                weixinHandler = new SignWxPayStarter(activity);
            }
            weixinHandler.startSignPay(plan);
        }
    }
}
