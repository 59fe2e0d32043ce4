/*
 * Handles the write action on MyBookHelpActivity by opening NewBookHelpFirstPageActivity2 and then
 * recording a new-book-help analytics event with a fixed label for this entry point.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class MyBookHelpWriteListener implements SingleActionCallback {
    private MyBookHelpActivity activity;

    MyBookHelpWriteListener(MyBookHelpActivity myBookHelpActivity) {
        this.activity = myBookHelpActivity;
    }

    @Override
    public final void perform() {
        Intent intent = new Intent(this.activity, NewBookHelpFirstPageActivity2.class);
        this.activity.startActivity(intent);
        AnalyticsHelper.trackNewBookHelp(this.activity, "我-书荒提问-书荒区");
    }
}
