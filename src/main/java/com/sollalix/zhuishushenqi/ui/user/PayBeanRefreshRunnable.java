/*
 * Restarts PayBeanFragment's load after the pull-to-refresh delay.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

final class PayBeanRefreshRunnable implements Runnable {
    private PayBeanRefreshListener refreshListener;

    PayBeanRefreshRunnable(PayBeanRefreshListener paramListener) {
        this.refreshListener = paramListener;
    }

    @Override
    public final void run() {
        // Unlike the last-item listener, a refresh never waits. A running, uncancelled task is
        // cancelled with interruption allowed, and a fresh task with false as its second argument
        // is started either way.
        if ((refreshListener.fragment.loadTask != null) && (refreshListener.fragment.loadTask.getStatus() != AsyncTask.Status.FINISHED) && (!refreshListener.fragment.loadTask.isCancelled())) {
            refreshListener.fragment.loadTask.cancel(true);
        }
        refreshListener.fragment.loadTask = new PayBeanLoadTask(refreshListener.fragment, false);
        refreshListener.fragment.loadTask.start(new String[0]);
    }
}
