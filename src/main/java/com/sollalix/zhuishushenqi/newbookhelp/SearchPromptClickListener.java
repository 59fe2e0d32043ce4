/*
 * Click handler that calls switchWords on the searchPrompt widget of AddBookSearchActivity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class SearchPromptClickListener
  implements View.OnClickListener
{
  private AddBookSearchActivity activity;

  SearchPromptClickListener(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.searchPrompt.switchWords();
  }
}
