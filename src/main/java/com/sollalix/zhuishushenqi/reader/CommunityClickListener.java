/*
 * Community link handler: hides the reader menu, then passes an event name to b.a and records a
 * community-detail open through AnalyticsHelper. The binder's activity must be a ReaderActivity.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.umeng.a.b;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class CommunityClickListener implements View.OnClickListener {
    private PageBinder pageBinder;

    CommunityClickListener(PageBinder pageBinder) {
        this.pageBinder = pageBinder;
    }

    @Override
    public final void onClick(View v) {
        ((ReaderActivity) pageBinder.activity).hideMenu();
        b.a(pageBinder.activity, "read_community_enter_click");
        AnalyticsHelper.trackAllCommunityDetailOpenByDay(pageBinder.activity, "最后章节-社区文字链");
    }
}
