/*
 * Switches the answer list to the newest sort, logs the click, and reloads it through a fresh
 * QuestionListRefreshListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class NewestSortClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  NewestSortClickListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    AnalyticsHelper.trackNewBookHelp(this.activity, "问题详情最新点击");
    // Only the sort selection and the logged event differ from TrendSortClickListener; the refresh
    // steps that follow are the same.
    NewBookHelpQuestionDetailActivity.selectNewestSort(this.activity);
    // The list's refresh listener clears the cursors and reloads (the spinner alone does not).
    this.activity.answerListView.setRefreshing();
    new QuestionListRefreshListener(this.activity).onRefresh(this.activity.answerListView);
  }
}
