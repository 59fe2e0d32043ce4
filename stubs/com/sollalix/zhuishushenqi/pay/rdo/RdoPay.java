// Stand-in for the carrier (RDO) pay SDK's handle. The charge screen only creates it; the carrier
// payment itself goes through the phone-number screen and the SMS pay stand-in.
package com.sollalix.zhuishushenqi.pay.rdo;

import android.app.Activity;

public final class RdoPay {
    private final Activity activity;

    public RdoPay(Activity activity) {
        this.activity = activity;
    }
}
