/*
 * Turns a battery broadcast's level and scale extras into a whole-number percentage string and
 * stores it in the activity's batteryText field.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 电池电量广播接收器
 */
final class BatteryLevelReceiver extends BroadcastReceiver {
    private CartoonReaderActivity activity;

    BatteryLevelReceiver(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra("level", 0);
        float levelFloat = (float) level;
        int scale = intent.getIntExtra("scale", 0);
        // The float division keeps the fraction that int division would lose: level 37 with scale
        // 50 gives 0.74 × 100 = 74, stored as "74%".
        int percentage = (int) ((levelFloat / scale) * 100.0F);
        this.activity.batteryText = percentage + "%";
    }
}
