/*
 * Book search task for the prompt flow. It records the input text as lastKeyword before running
 * and passes results to BookSearchTask's showResults.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

final class SearchPromptTask extends BookSearchTask
{
  private NewSearchActivity activity;

  private SearchPromptTask(NewSearchActivity activity)
  {
    super(activity, (byte)0);
    this.activity = activity;
  }

  SearchPromptTask(NewSearchActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    super.showResults((List)result);
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    // SearchTextWatcher clears lastKeyword on every edit, so a non-null value means the text has
    // not changed since this search began.
    this.activity.lastKeyword = this.activity.searchInput.getText().toString();
  }

  @Override
  protected final void showResults(List<BookSummary> books)
  {
    super.showResults(books);
  }
}
