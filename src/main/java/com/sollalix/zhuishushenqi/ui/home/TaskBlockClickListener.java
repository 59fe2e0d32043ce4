/*
 * Routes taps on the mine tab's task block: without a token the user is sent to sign-in; otherwise
 * the task centre opens and the visit is tracked.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

/** The task block: the task centre, after sign-in. */
final class TaskBlockClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    TaskBlockClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null currentToken stands for a signed-out user; the early return also skips the
        // analytics event.
        if (fragment.currentToken == null) {
            fragment.startActivity(new Intent(fragment.activity, AuthLoginActivity.class));
            return;
        }
        fragment.startActivity(new Intent(fragment.activity, TaskCenterActivity.class));
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "任务");
    }
}
