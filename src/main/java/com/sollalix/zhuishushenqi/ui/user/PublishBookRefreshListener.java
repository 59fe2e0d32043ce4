/*
 * On pull-to-refresh, hides the empty message and, after one second, posts a
 * PublishBookRefreshRunnable that reloads the list.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PublishBookRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final PublishBookActivity activity;
  
  PublishBookRefreshListener(PublishBookActivity publishBookActivity)
  {
    activity = publishBookActivity;
  }
  
  public final void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // 8 is View.GONE.
    activity.emptyView.setVisibility(8);
    // A Handler built this way uses the calling thread's looper, so the runnable runs on that
    // thread.
    new Handler().postDelayed(new PublishBookRefreshRunnable(this), 1000L);
  }
}
