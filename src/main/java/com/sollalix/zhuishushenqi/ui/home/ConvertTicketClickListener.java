/*
 * Opens UserConvertActivity from the user-info fragment's host activity and records the visit with
 * AnalyticsHelper under the label 兑换.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.UserConvertActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/** The redeem row: the redeem centre. */
final class ConvertTicketClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    ConvertTicketClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // fragment.activity serves both as the intent's context and as the analytics context.
        fragment.startActivity(new Intent(fragment.activity, UserConvertActivity.class));
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "兑换");
    }
}
