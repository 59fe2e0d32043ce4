package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

/**
 * Sends a tapped keyword to AddBookSearchActivity.searchKeyword, the same path a tapped hot word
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
  public final void onWordSelected(String word) {
    this.owner.activity.searchKeyword(word);
  }
}
