/*
 * Click handler for the second first-page activity's search box. It opens
 * NewBookHelpSearchActivity with no extras, then logs an analytics event with a fixed label, after
 * the launch has been requested.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class SearchPage2ClickListener implements View.OnClickListener {
    private NewBookHelpFirstPageActivity2 activity;

    SearchPage2ClickListener(NewBookHelpFirstPageActivity2 paramNewBookHelpFirstPageActivity) {
        this.activity = paramNewBookHelpFirstPageActivity;
    }

    public final void onClick(View paramView) {
        Intent intent = new Intent(this.activity, NewBookHelpSearchActivity.class);
        this.activity.startActivity(intent);
        AnalyticsHelper.trackNewBookHelp(this.activity, "首页搜索框点击");
    }
}
