/*
 * Runs the keyword search off the main thread and then fills the search screen on it:
 * doInBackground reads the activity's monthMode to choose the request, and onPostExecute passes
 * the list, or null, to showResults, which sets the adapter, the scroll and the page state.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

/**
 * Searches books for the keyword: all books with any promoted book first, or in monthly mode the
 * monthly (VIP) books only. A null result means failure.
 */
class BookSearchTask extends BaseAsyncTask {
    final NewSearchActivity activity;

    BookSearchTask(NewSearchActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // Only the first parameter is used; any exception, including a bad cast, is caught
            // below and reported as a failure.
            String keyword = ((String[]) params)[0];
            if (this.activity.monthMode) {
                SearchResultRoot result = ApiClient.getApi().getSearchResult(keyword);
                return result == null ? null : result.getBooks();
            }
            List<BookSummary> books = ApiClient.getApi().searchBooksByKeyword(keyword);
            // An exception from this second request also makes the whole search return null, even
            // when books were found.
            SearchPromRoot promRoot = ApiClient.getApi().getSearchProm(keyword);
            if (promRoot != null && promRoot.getProm() != null) {
                books.add(0, promRoot.getProm());
            }
            return books;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showResults((List<BookSummary>) result);
    }

    /** Page state 1 for books, 3 for none, 2 with a toast for a failure. */
    protected void showResults(List<BookSummary> books) {
        if (books == null) {
            NewSearchActivity.setPageState(this.activity, 2);
            ToastUtil.show(this.activity, R.string.search_failed);
            return;
        }
        this.activity.resultAdapter.setItems(books);
        // Scrolls back to the top so a new result does not open at the old position.
        this.activity.searchListView.setSelection(0);
        NewSearchActivity.setPageState(this.activity, books.isEmpty() ? 3 : 1);
    }
}
