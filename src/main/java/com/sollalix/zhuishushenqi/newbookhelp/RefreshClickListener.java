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
   * Reloads the question, empties both cache strings, then puts the answer list into its
   * refreshing state.
   */
  public final void onClick(View paramView)
  {
    AnalyticsHelper.onEvent(this.activity, "问题详情最新点击");
    this.activity.loadQuestion();
    this.activity.answerCache = "";
    this.activity.questionCache = "";
    this.activity.answerListView.setRefreshing();
  }
}
