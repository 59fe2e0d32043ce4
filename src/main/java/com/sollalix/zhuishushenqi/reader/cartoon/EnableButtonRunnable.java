/*
 * Makes the batch activity's pay button clickable and enabled again and sets its fixed background
 * color.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.graphics.Color;

/**
 * 重新启用支付按钮的Runnable
 */
final class EnableButtonRunnable implements Runnable {
    private CartoonBatchUIActivity activity;

    EnableButtonRunnable(CartoonBatchUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.payButton.setClickable(true);
        this.activity.payButton.setEnabled(true);
        // The eight-digit form is read as alpha then RGB, so the leading FF makes the color fully
        // opaque.
        this.activity.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
    }
}
