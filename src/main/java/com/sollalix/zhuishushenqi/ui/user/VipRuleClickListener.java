/*
 * Starts the intent given at construction from the VIP page on every tap of the view; the same
 * intent object is reused for each tap.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.view.View;

final class VipRuleClickListener implements View.OnClickListener {
    private UserVIPActivity activity;
    private Intent intent;

    VipRuleClickListener(UserVIPActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(intent);
    }
}
