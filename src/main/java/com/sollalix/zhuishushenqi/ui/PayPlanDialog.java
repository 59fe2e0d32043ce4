package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The pay way for a make-up sign-in; the listener gets the chosen way (0 = Alipay).
 */
public class PayPlanDialog {
    private final Activity activity;
    private final com.umeng.update.a_2 listener;

    public PayPlanDialog(Activity activity, com.umeng.update.a_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Dialog create() {
        return new AlertDialog.Builder(activity).setTitle("选择支付方式")
                .setItems(new String[] {"支付宝"}, (dialog, which) -> listener.a(which)).create();
    }
}
