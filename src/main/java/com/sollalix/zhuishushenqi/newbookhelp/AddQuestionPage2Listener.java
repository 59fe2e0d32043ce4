/*
 * Click handler for the second first-page activity: it opens AddQuestionActivity with no extras,
 * then records an analytics event tagged with a fixed label, so the event is logged after the
 * launch has been requested.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class AddQuestionPage2Listener implements View.OnClickListener {
    private NewBookHelpFirstPageActivity2 activity;

    AddQuestionPage2Listener(NewBookHelpFirstPageActivity2 paramNewBookHelpFirstPageActivity) {
        this.activity = paramNewBookHelpFirstPageActivity;
    }

    public final void onClick(View paramView) {
        Intent intent = new Intent(this.activity, AddQuestionActivity.class);
        this.activity.startActivity(intent);
        AnalyticsHelper.trackNewBookHelp(this.activity, "首页提问");
    }
}
