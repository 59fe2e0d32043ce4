/*
 * Switches the answer list to the trend sort, logs the same event as HotSortClickListener, and
 * reloads the list from the first page.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class TrendSortClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  TrendSortClickListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    AnalyticsHelper.trackNewBookHelp(this.activity, "问题详情最热点击");
    NewBookHelpQuestionDetailActivity.selectTrendSort(this.activity);
    // Cursors are not cleared here; onRefresh empties them before it schedules the reload.
    this.activity.answerListView.setRefreshing();
    new QuestionListRefreshListener(this.activity).onRefresh(this.activity.answerListView);
  }
}
