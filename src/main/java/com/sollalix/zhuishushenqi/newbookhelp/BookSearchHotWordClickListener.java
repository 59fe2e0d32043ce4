package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

/**
 * Sends a tapped hot word to AddBookSearchActivity.searchKeyword on the task's activity.
 */
final class BookSearchHotWordClickListener implements OnKeywordListener
{
  private BookSearchHotWordsTask owner;

  BookSearchHotWordClickListener(BookSearchHotWordsTask hotWordsTask)
  {
    this.owner = hotWordsTask;
  }

  @Override
  public final void onWordSelected(String word) {
    this.owner.activity.searchKeyword(word);
  }
}
