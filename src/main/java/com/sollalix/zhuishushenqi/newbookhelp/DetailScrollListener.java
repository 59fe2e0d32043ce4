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
   * Once the first visible item is past position 1, the total-answer bar shows, its sort labels
   * in step with the current ordering.
   */
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramInt1 > 1)
    {
      this.activity.totalAnswerContainer.setVisibility(0);
      if (this.activity.isTrendOrder)
        NewBookHelpQuestionDetailActivity.selectTrendSort(this.activity);
      if (this.activity.isNewestOrder)
        NewBookHelpQuestionDetailActivity.selectNewestSort(this.activity);
      return;
    }
    this.activity.totalAnswerContainer.setVisibility(8);
  }

  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
