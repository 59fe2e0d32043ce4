package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;
import android.content.Intent;

/**
 * Follow on WeChat: copies the account name to search for, then opens WeChat.
 */
final class OpenWeixinRunnable implements Runnable {
    private WelfareTaskItem item;
    private Activity activity;
    private Intent intent;

    OpenWeixinRunnable(WelfareTaskItem item, Activity activity, Intent intent) {
        this.item = item;
        this.activity = activity;
        this.intent = intent;
    }

    public final void run() {
        WelfareTaskItem.copyAccountNameToClipboard(item, activity);
        activity.startActivity(intent);
    }
}
