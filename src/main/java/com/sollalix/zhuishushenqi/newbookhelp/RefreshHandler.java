/*
 * Pull-to-refresh handler for the second first-page activity. Starting a refresh reloads the
 * activity's data and posts a FirstPageRefreshEvent on the bus for subscribers. A pull is allowed
 * only when the pager manager permits it and the content is already scrolled to its top.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 控件下拉等操作事件处理
 * 
 *
 */
final class RefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    private NewBookHelpFirstPageActivity2 activity;

    RefreshHandler(NewBookHelpFirstPageActivity2 paramNewBookHelpFirstPageActivity) {
        activity = paramNewBookHelpFirstPageActivity;
    }

    public final void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadData();
        BusProvider.getInstance().post(new FirstPageRefreshEvent());
    }

    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // When canRefresh is false, the pull is refused regardless of scroll position.
        if(activity.pagerManager.canRefresh()){
            final boolean canUp;
            if(Build.VERSION.SDK_INT < 14){
                if(content instanceof AbsListView){
                    AbsListView mAbsListView = (AbsListView) content;
                    // On old platform versions, a list counts as scrolled when the first visible
                    // position is past 0 or the first child's top sits above the top padding. For
                    // example, a top of 0 with padding 8 gives 0 < 8, so no refresh.
                    canUp = mAbsListView.getChildCount() > 0 &&
                            (mAbsListView.getFirstVisiblePosition() > 0 ||
                                    mAbsListView.getChildAt(0)
                                            .getTop() < mAbsListView.getPaddingTop());
                }else{
                    canUp = content.getScrollY() > 0;
                }
            }else{
                // A negative direction asks whether the view can still scroll upward; refresh is
                // allowed only when it cannot.
                canUp = content.canScrollVertically(-1);
            }
            return !canUp;
        }
        return false;
    }
}
