/*
 * A click on the refresh button calls switchWords on the keyword flow view of the task's activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class BookSearchRefreshClickListener
  implements View.OnClickListener
{
  private BookSearchHotKeywordTask owner;

  BookSearchRefreshClickListener(BookSearchHotKeywordTask hotKeywordTask)
  {
    this.owner = hotKeywordTask;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.activity.keywordFlowView.switchWords();
  }
}
