// Stand-in for the SMS payment SDK's result callback (hpay100), as the app's pay.sms.PayCallback implements it.
package com.arcsoft.hpay100;

public interface PayResultCallback {
    void onPayResult(boolean success, String orderId);
}
