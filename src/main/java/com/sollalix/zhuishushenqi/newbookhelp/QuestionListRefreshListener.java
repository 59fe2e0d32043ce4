/*
 * Handles pull-to-refresh on the answer list. It hides the loading footer (8 is View.GONE),
 * empties both sort cursors, and posts a DelayedReloadTask to run after 1000 ms.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class QuestionListRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  /**
   * Package-visible so that DelayedReloadTask can reach the activity.
   */
  final NewBookHelpQuestionDetailActivity activity;

  QuestionListRefreshListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    this.activity.loadingView.setVisibility(8);
    this.activity.newestNext = "";
    this.activity.trendNext = "";
    // new Handler() binds to the calling thread's looper, so the reload runs on that thread.
    new Handler().postDelayed(new DelayedReloadTask(this), 1000L);
  }
}
