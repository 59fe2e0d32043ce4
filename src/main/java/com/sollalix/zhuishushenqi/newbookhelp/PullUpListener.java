/*
 * When the list's last item becomes visible, starts a QuestionsLoadTask for the next page, unless
 * the fragment's refreshTask is still running. It first cancels an unfinished loadTask. It then
 * passes the token, the current tab parameter and the tagName cursor, which the started task
 * replaces with the response's next cursor.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserSession;

final class PullUpListener
    implements PullToRefreshBase.OnLastItemVisibleListener
{
    private NewBookHelpFragment fragment;

    @Override
    public final void onLastItemVisible()
    {
        if (fragment.refreshTask == null || fragment.refreshTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            fragment.loadingFooter.setVisibility(0);
            if (!UserSession.isFinished(fragment.loadTask))
            {
                fragment.loadTask.cancel(true);
            }
            fragment.refreshTask = new QuestionsLoadTask(fragment, (byte)0);
            fragment.refreshTask.start(new String[] {
                fragment.token, fragment.tabParams[fragment.tagIndex], fragment.tagName
            });
        }
    }

    PullUpListener(NewBookHelpFragment newbookhelpfragment)
    {
        this.fragment = newbookhelpfragment;
    }
}
