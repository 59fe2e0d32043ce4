/*
 * Runs a book search off the main thread for AddBookSearchActivity and presents the result.
 * onPreExecute calls setLoadingState(false) before the request and showResults calls
 * setLoadingState(true) after it. searchBooks chooses a request by the activity's searchState.
 * showResults fills the list, scrolls to the top, sets searchState to 1, 3 or 2 for results, no
 * results or failure, and reports the keyword to SearchStats.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.stats.sdk.SearchStats;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

class SearchBookTask extends BaseAsyncTask {
    final AddBookSearchActivity activity;
    /**
     * Keyword reported to SearchStats. It starts empty and keeps its last value when the activity
     * keyword is null.
     */
    private String searchKeyword;

    private SearchBookTask(AddBookSearchActivity addBookSearchActivity) {
        this.searchKeyword = "";
        this.activity = addBookSearchActivity;
    }

    SearchBookTask(AddBookSearchActivity addBookSearchActivity, byte b) {
        this(addBookSearchActivity);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return searchBooks((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResults((List) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AddBookSearchActivity.setLoadingState(this.activity, false);
    }

    private List<BookSummary> searchBooks(String... strArr) {
        try {
            // In state 1 the search goes by tag or by keyword, according to isTagSearch, and any
            // promotion book from getSearchProm is inserted first.
            if (this.activity.searchState == 1) {
                List<BookSummary> books = this.activity.isTagSearch ? ApiClient.getApi().searchBooksByTag(strArr[0]) : ApiClient.getApi().searchBooksByKeyword(strArr[0]);
                SearchPromRoot promRoot = ApiClient.getApi().getSearchProm(strArr[0]);
                if (!(promRoot == null || promRoot.getProm() == null)) {
                    books.add(0, promRoot.getProm());
                }
                return books;
            }
            SearchResultRoot resultRoot = ApiClient.getApi().getSearchResult(strArr[0]);
            if (resultRoot != null) {
                return resultRoot.getBooks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, or a null result root, gives null, which showResults treats as a failure.
        return null;
    }

    protected void showResults(List<BookSummary> list) {
        super.onPostExecute(list);
        AddBookSearchActivity.setLoadingState(this.activity, true);
        if (list != null) {
            // Only a non-empty list reaches the adapter and hides the empty view.
            if (!(this.activity.bookListAdapter == null || list.size() <= 0)) {
                try {
                    this.activity.emptyView.setVisibility(8);
                    this.activity.bookListAdapter.setItems(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new Handler().post(new ScrollToTopRunnable(this));
            if (this.activity.keyword != null) {
                // Percent signs are removed, so the keyword "a%b" is reported as "ab".
                this.searchKeyword = this.activity.keyword.replace("%", "");
            }
            if (list.size() > 0) {
                AddBookSearchActivity.updateSearchState(this.activity, 1);
                SearchStats.onSearch(this.activity, this.searchKeyword, false, PreferenceUtil.getValue(this.activity, "0"));
                return;
            }
            AddBookSearchActivity.updateSearchState(this.activity, 3);
            SearchStats.onSearch(this.activity, this.searchKeyword, true, PreferenceUtil.getValue(this.activity, "1"));
            return;
        }
        // Reached only for a null list: state 2 and a failure toast.
        AddBookSearchActivity.updateSearchState(this.activity, 2);
        ToastUtil.show(this.activity, R.string.search_failed);
    }
}
