package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

/**
 * Sends a tapped keyword to AddBookSearchActivity.access$3800, the same path a tapped hot word
 * takes.
 */
final class BookSearchKeywordClickListener
  implements OnKeywordListener
{
  private BookSearchHotKeywordTask owner;

  BookSearchKeywordClickListener(BookSearchHotKeywordTask hotKeywordTask)
  {
    this.owner = hotKeywordTask;
  }

  @Override
  public final void onWordClick(String word) {
    AddBookSearchActivity.access$3800(this.owner.activity, word);
  }
}
