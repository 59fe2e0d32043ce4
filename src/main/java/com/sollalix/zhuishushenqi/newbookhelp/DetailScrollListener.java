package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.AbsListView;

final class DetailScrollListener
  implements AbsListView.OnScrollListener
{
  private NewBookHelpQuestionDetailActivity activity;

  DetailScrollListener(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
  }

  /**
   * Once the first visible item is past position 1, the total-answer bar shows. Each scroll
   * callback then calls the loads whose flags are set.
   */
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramInt1 > 1)
    {
      this.activity.totalAnswerContainer.setVisibility(0);
      if (this.activity.isTrendOrder)
        this.activity.loadAnswers();
      if (this.activity.needsReload)
        this.activity.loadQuestion();
      return;
    }
    this.activity.totalAnswerContainer.setVisibility(8);
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
