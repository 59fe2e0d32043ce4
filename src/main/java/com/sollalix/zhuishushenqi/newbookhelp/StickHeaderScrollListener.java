/*
 * Loads the next page for NewBookHelpFragment2 when scrolling stops at the end of the list.
 * onScroll records the end of the visible range and the total item count in pageWidth and
 * pageHeight. onScrollStateChanged compares these two values and starts a QuestionsLoadMoreTask.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderScrollCallback;

final class StickHeaderScrollListener
    implements StickHeaderScrollCallback
{
    private NewBookHelpFragment2 fragment;

    @Override
    public final void onScrollStateChanged(int scrollState)
    {
        // All of these must hold: the end is reached, scroll state is 0, loadTask has finished,
        // loaded is true and no refreshTask is running. For example, items 10 to 19 visible out of
        // 20 gives 10 + 10 == 20.
        if (fragment.pageHeight == fragment.pageWidth && scrollState == 0 && UserSession.isFinished(fragment.loadTask) &&
                fragment.loaded && (fragment.refreshTask == null || fragment.refreshTask.getStatus() ==
                AsyncTask.Status.FINISHED)) {
            //滚动到底部
            fragment.loadingFooter.setVisibility(0);
            if (!UserSession.isFinished(fragment.loadTask)) {
                fragment.loadTask.cancel(true);
            }
            fragment.refreshTask = new QuestionsLoadMoreTask(fragment, (byte)0);
            fragment.refreshTask.start(new String[]{fragment.token,
                    fragment.tabParams[fragment.tagIndex], fragment.tagName});
        }
    }

    @Override
    public final void onScroll(int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        fragment.pageWidth = firstVisibleItem + visibleItemCount;
        fragment.pageHeight = totalItemCount;
    }

    StickHeaderScrollListener(NewBookHelpFragment2 fragment) {
        this.fragment = fragment;
    }
}
