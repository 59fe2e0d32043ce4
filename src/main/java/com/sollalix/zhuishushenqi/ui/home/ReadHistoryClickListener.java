/*
 * Opens the reading-history screen from the mine tab and records the visit in analytics under this
 * row's label.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.ReadHistoryActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/** The reading-history row. */
final class ReadHistoryClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    ReadHistoryClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The screen is started before the analytics call, so tracking runs only after
        // startActivity returns normally.
        fragment.startActivity(new Intent(fragment.activity, ReadHistoryActivity.class));
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "阅读记录");
    }
}
