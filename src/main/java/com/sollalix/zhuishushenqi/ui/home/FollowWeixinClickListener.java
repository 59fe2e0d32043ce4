/*
 * Handles the follow-WeChat row. It copies the account name through
 * HomeUserInfoFragment.copyAccountName, shows a toast, launches the app for package com.tencent.mm
 * when it has a launch intent, and records the tap.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** The follow-WeChat row: copies the official account's name and opens WeChat where it is installed. */
final class FollowWeixinClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    FollowWeixinClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeUserInfoFragment.copyAccountName(fragment.activity);
        ToastUtil.show(fragment.activity, R.string.alarm_follow_to_weixin);
        Intent weixin = fragment.activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // Without that app installed, the launch intent is null, so only the copy and the toast
        // happen; the analytics event is still recorded.
        if (weixin != null) {
            fragment.startActivity(weixin);
        }
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "关注微信");
    }
}
