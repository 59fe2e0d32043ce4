package com.sollalix.zhuishushenqi.pay.sms;

import com.arcsoft.hpay100.PayResultCallback;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;

/**
 * The SMS pay SDK's answer for one payment started by the starter; the charge screen learns the
 * result from the PayFinishEvent.
 */
final class PayCallback implements PayResultCallback {
    private final SmsPayStarter starter;

    PayCallback(SmsPayStarter starter, byte unused) {
        this.starter = starter;
    }

    @Override
    public void onPayResult(boolean success, String orderId) {
        BusProvider.getInstance().post(new PayFinishEvent(success));
    }
}
