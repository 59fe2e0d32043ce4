/*
 * Click handler that calls retrySearch on AddBookSearchActivity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class SearchRetryClickListener
  implements View.OnClickListener
{
  private AddBookSearchActivity activity;

  SearchRetryClickListener(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.retrySearch();
  }
}
