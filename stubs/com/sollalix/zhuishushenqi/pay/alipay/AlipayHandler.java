// Stand-in for the app's wrapper over the Alipay SDK (not on Maven Central). No payment can be made
// here: a sign-in make-up or speaker payment ends at once as failed.
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;

public final class AlipayHandler {
    private final Activity activity;

    public AlipayHandler(Activity activity) {
        this.activity = activity;
    }

    public final void startSignPay(SignPayPlan plan) {
        BusProvider.getInstance().post(new PayFinishEvent(false));
    }

    public final void startXunFeiPay(XunFeiPayPlan plan) {
        BusProvider.getInstance().post(new PayFinishEvent(false));
    }
}
