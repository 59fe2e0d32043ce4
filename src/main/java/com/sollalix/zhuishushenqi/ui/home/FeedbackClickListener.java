/*
 * Opens CommonPostListActivity on the board android-feedback, titled 意见反馈, and records the visit
 * with AnalyticsHelper under the same title.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/** The feedback row: the feedback board. */
final class FeedbackClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    FeedbackClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The board id and title go to CommonPostListActivity.createIntent, which builds the
        // intent from them.
        fragment.startActivity(CommonPostListActivity.createIntent(fragment.activity, "android-feedback", "意见反馈"));
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "意见反馈");
    }
}
