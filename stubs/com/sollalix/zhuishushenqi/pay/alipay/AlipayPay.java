// Stand-in for the app's Alipay charge wrapper over the Alipay SDK (not on Maven Central). No
// payment can be made here: a charge ends at once as failed.
package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;

public final class AlipayPay {
    private final Activity activity;

    public AlipayPay(Activity activity) {
        this.activity = activity;
    }

    public final void startPay(ChargePlan plan) {
        BusProvider.getInstance().post(new PayFinishEvent(false));
    }
}
