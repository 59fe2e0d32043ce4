package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

/**
 * Sends a tapped hot word to AddBookSearchActivity.access$3800 on the task's activity.
 */
final class BookSearchHotWordClickListener implements OnKeywordListener
{
  private BookSearchHotWordsTask owner;

  BookSearchHotWordClickListener(BookSearchHotWordsTask hotWordsTask)
  {
    this.owner = hotWordsTask;
  }

  @Override
  public final void onWordClick(String word) {
    AddBookSearchActivity.access$3800(this.owner.activity, word);
  }
}
