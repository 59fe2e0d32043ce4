package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.j;

final class PublishBookLoadMoreListener implements j
{
  private PublishBookActivity activity;
  
  PublishBookLoadMoreListener(PublishBookActivity publishBookActivity)
  {
    activity = publishBookActivity;
  }
  
  public final void a()
  {
    // A new page starts only when no load is running, so a page is never requested twice.
    if ((activity.bookListTask == null) || (activity.bookListTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      activity.loadMoreView.setVisibility(0);
      activity.bookListTask = new BookListTask(activity);
      activity.bookListTask.start(new String[0]);
    }
  }
}
