package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class PublishBookRefreshListener
  implements k<ListView>
{
  final PublishBookActivity activity;
  
  PublishBookRefreshListener(PublishBookActivity publishBookActivity)
  {
    activity = publishBookActivity;
  }
  
  public final void a(PullToRefreshBase<ListView> refreshView)
  {
    activity.emptyView.setVisibility(8);
    // Hides the empty view, then starts the reload one second later on this thread's looper.
    new Handler().postDelayed(new PublishBookRefreshRunnable(this), 1000L);
  }
}
