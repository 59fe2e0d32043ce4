/*
 * Replaces any unfinished book task with a fresh reload task that starts from offset 0.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

final class PublishBookRefreshRunnable
  implements Runnable
{
  private PublishBookRefreshListener refreshListener;
  
  PublishBookRefreshRunnable(PublishBookRefreshListener publishBookRefreshListener)
  {
    refreshListener = publishBookRefreshListener;
  }
  
  public final void run()
  {
    // Cancelling first keeps an older append task from adding its page to the list the reload is
    // about to replace. A task that has already finished or been cancelled is left alone.
    if ((refreshListener.activity.bookListTask != null) && (refreshListener.activity.bookListTask.getStatus() != AsyncTask.Status.FINISHED) && (!refreshListener.activity.bookListTask.isCancelled())) {
      refreshListener.activity.bookListTask.cancel(true);
    }
    refreshListener.activity.bookListTask = new BookListTask(refreshListener.activity, false);
    refreshListener.activity.bookListTask.start(new String[0]);
  }
}
