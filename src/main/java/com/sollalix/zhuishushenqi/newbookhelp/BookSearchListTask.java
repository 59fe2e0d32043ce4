/*
 * Runs SearchBookTask's search for AddBookSearchActivity and hands the returned book list to the
 * inherited showResults.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

final class BookSearchListTask extends SearchBookTask
{
  private AddBookSearchActivity activity;

  private BookSearchListTask(AddBookSearchActivity addBookSearchActivity)
  {
    super(addBookSearchActivity, (byte)0);
    this.activity = addBookSearchActivity;
  }

  BookSearchListTask(AddBookSearchActivity addBookSearchActivity, byte ignored)
  {
    this(addBookSearchActivity);
  }

  @Override
  protected final void onPostExecute(Object obj) {
    // The result object is cast unchecked to List<BookSummary>.
    super.showResults((List<BookSummary>)obj);
  }

  @Override
  protected final void onPreExecute() {
    // Runs after the base setup and copies the current input text into searchKeyword before the
    // background work starts.
    super.onPreExecute();
    this.activity.searchKeyword = this.activity.searchInput.getText().toString();
  }

  @Override
  protected final void showResults(List<BookSummary> books) {
    super.showResults(books);
  }
}
