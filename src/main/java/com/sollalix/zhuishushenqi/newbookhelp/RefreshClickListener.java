package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class RefreshClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  RefreshClickListener(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
  }

  /**
   * Switches to the newest ordering, empties both cursors, then puts the answer list into its
   * refreshing state and reloads.
   */
  public final void onClick(View paramView)
  {
    AnalyticsHelper.trackNewBookHelp(this.activity, "问题详情最新点击");
    NewBookHelpQuestionDetailActivity.selectNewestSort(this.activity);
    this.activity.newestNext = "";
    this.activity.trendNext = "";
    this.activity.answerListView.setRefreshing();
    new QuestionListRefreshListener(this.activity).onRefresh(this.activity.answerListView);
  }
}
