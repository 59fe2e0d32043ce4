/*
 * Handles a pull-to-refresh on the fragment's list by hiding the loading view and posting
 * RefreshDelayRunnable one second later. The post goes through a Handler bound to the thread that
 * calls onRefresh.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final NewBookHelpFragment fragment;

    RefreshListener(NewBookHelpFragment newbookhelpfragment)
    {
        fragment = newbookhelpfragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.loadingView.setVisibility(8);
        (new Handler()).postDelayed(new RefreshDelayRunnable(this), 1000L);
    }
}
