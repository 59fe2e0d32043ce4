/*
 * Starts an appending BookListTask when the user scrolls to the last book, unless an earlier task
 * is still pending or running.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PublishBookLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{
  private PublishBookActivity activity;
  
  PublishBookLoadMoreListener(PublishBookActivity publishBookActivity)
  {
    activity = publishBookActivity;
  }
  
  public final void onLastItemVisible()
  {
    if ((activity.bookListTask == null) || (activity.bookListTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      // 0 is View.VISIBLE; the footer stays shown until BookListTask.onPostExecute hides it.
      activity.loadMoreView.setVisibility(0);
      activity.bookListTask = new BookListTask(activity);
      activity.bookListTask.start(new String[0]);
    }
  }
}
