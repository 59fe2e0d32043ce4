/*
 * Loads more of PayBeanFragment's list when its last item becomes visible.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PayBeanPullListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private PayBeanFragment fragment;

    PayBeanPullListener(PayBeanFragment paramPayBeanFragment) {
        this.fragment = paramPayBeanFragment;
    }

    @Override
    public final void onLastItemVisible() {
        // A new load starts only when none exists or the last one has finished. Repeated scroll
        // callbacks during a running load therefore start no second task.
        if ((this.fragment.loadTask == null) || (fragment.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            this.fragment.loadTask = new PayBeanLoadTask(this.fragment);
            this.fragment.loadTask.start(new String[0]);
        }
    }
}
