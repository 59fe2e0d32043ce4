/*
 * Passes each selected suggestion word to AddBookSearchActivity.searchKeyword, the same call
 * KeywordSearchListener makes.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

final class SuggestionSearchListener
  implements OnKeywordListener
{
  private AddBookSearchActivity activity;

  SuggestionSearchListener(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onWordSelected(String paramString)
  {
    this.activity.searchKeyword(paramString);
  }
}
