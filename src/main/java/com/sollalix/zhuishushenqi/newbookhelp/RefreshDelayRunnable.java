/*
 * Runs after the pull-to-refresh delay. It cancels the fragment's refreshTask if that task has not
 * finished, then calls loadData on the fragment.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.util.UserSession;

final class RefreshDelayRunnable
        implements Runnable
{
    private RefreshListener listener;

    @Override
    public final void run()
    {
        if (!UserSession.isFinished(listener.fragment.refreshTask))
        {
            listener.fragment.refreshTask.cancel(true);
        }
        listener.fragment.loadData();
    }

    RefreshDelayRunnable(RefreshListener refreshlistener)
    {
        this.listener = refreshlistener;
    }
}
