/*
 * Handles pull-to-refresh on PayBeanFragment's list by hiding its empty view and scheduling
 * PayBeanRefreshRunnable to reload the data.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PayBeanRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PayBeanFragment fragment;

    PayBeanRefreshListener(PayBeanFragment paramPayBeanFragment) {
        this.fragment = paramPayBeanFragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> listviewRefreshView) {
        this.fragment.emptyView.setVisibility(View.GONE);
        // The reload runs 1000 ms later on the looper of the thread that called onRefresh.
        new Handler().postDelayed(new PayBeanRefreshRunnable(this), 1000L);
    }
}
