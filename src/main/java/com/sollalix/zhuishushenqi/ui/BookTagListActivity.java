/*
 * Lists the books that carry one tag. The "tag" extra titles the bar and goes to the API's tag
 * search, while BookResultListActivity runs the load and shows the loading, row, empty or error
 * view.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.io.IOException;
import java.util.List;

/** The books with one tag, opened from search. */
public class BookTagListActivity extends BookResultListActivity {

    public static Intent createIntent(Context context, String tag) {
        return new Intent(context, BookTagListActivity.class).putExtra("tag", tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getIntent().getStringExtra("tag"));
    }

    /**
     * Called by BookResultLoadTask off the main thread; an IOException here leads to the error
     * view, whose tap calls retry.
     */
    @Override
    List<BookSummary> findBooks() throws IOException {
        return ApiClient.getApi().searchBooksByTag(getIntent().getStringExtra("tag"));
    }
}
