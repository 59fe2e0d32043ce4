/*
 * Passes each word selected in a keyword widget straight to AddBookSearchActivity.searchKeyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

final class KeywordSearchListener
  implements OnKeywordListener
{
  private AddBookSearchActivity activity;

  KeywordSearchListener(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onWordSelected(String paramString)
  {
    this.activity.searchKeyword(paramString);
  }
}
