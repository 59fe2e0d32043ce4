/*
 * Opens the settings screen from the mine tab and reports the visit to analytics with this row's
 * own label.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.SettingActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/** The settings row. */
final class SettingClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    SettingClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // fragment.activity supplies the context for both the intent and the tracking call.
        fragment.startActivity(new Intent(fragment.activity, SettingActivity.class));
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "设置");
    }
}
