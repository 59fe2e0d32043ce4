/*
 * Each run subtracts one period from a remaining reading time stored in preferences, and saves the
 * new value while some time is left. Once it runs out, a logged-in user either gets a reward
 * request started or, when offline, has the pending show count incremented. Either way, the start
 * time is then cleared and the remaining time reset to flipDelay.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.ReadPrefs;

import java.util.TimerTask;

/**
 * 阅读时间扣除任务
 */
final class ReadTimeTask extends TimerTask {
    private CartoonReaderActivity activity;

    ReadTimeTask(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyApplication appInstance = MyApplication.getInstance();
        // flipDelay is both the default when nothing is stored and the value restored after each
        // expiry, so every cycle starts from that amount.
        long remaining = com.arcsoft.hpay100.util.PreferenceUtil.getLong(appInstance, "user_has_read_time", this.activity.flipDelay);
        // For example, 60000 remaining with a 10000 period leaves 50000 and is saved; a result of
        // exactly 0 counts as expired.
        remaining -= this.activity.periodMillis;
        LogUtils.debug("chengTAG@@@", "剩余时间：：" + remaining);
        if (remaining > 0L) {
            com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "user_has_read_time", remaining);
        } else {
            LogUtils.debug("chengTAG@@@", "调用：：" + remaining);
            if (this.activity.userToken != null && ReadPrefs.userId != null) {
                long startTime = com.arcsoft.hpay100.util.PreferenceUtil.getLong(MyApplication.getInstance(), "reader_packet_start_time", 0L);
                // Both timestamps go to the API as whole seconds by integer division, so 65432 ms
                // becomes "65".
                String startSeconds = startTime / 1000L + "";
                long nowTime = System.currentTimeMillis();
                String nowSeconds = nowTime / 1000L + "";
                int showCount = com.arcsoft.hpay100.util.PreferenceUtil.getInt(MyApplication.getInstance(), "read_packet_need_show_count", 0);
                String durationStr = "1800";
                // A count of 0 or 1 requests 1800 seconds, and a count of 2 requests 2 × 30 × 60 =
                // 3600.
                if (showCount != 0) {
                    durationStr = (showCount * 30 * 60) + "";
                }
                boolean isConnected = com.arcsoft.hpay100.util.PreferenceUtil.isNetworkConnected(this.activity);
                if (isConnected) {
                    new ReadPacketTask(this.activity, (byte) 0).start(new String[]{this.activity.userToken, ReadPrefs.userId, nowSeconds, startSeconds, durationStr});
                } else {
                    int currentCount = com.arcsoft.hpay100.util.PreferenceUtil.getInt(MyApplication.getInstance(), "read_packet_need_show_count", 0);
                    com.arcsoft.hpay100.util.PreferenceUtil.putInt(MyApplication.getInstance(), "read_packet_need_show_count", currentCount + 1);
                }
            }
            com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "reader_packet_start_time", 0L);
            com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "user_has_read_time", this.activity.flipDelay);
        }
    }
}
