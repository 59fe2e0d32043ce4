/*
 * Lists one author's books. The "author" extra titles the bar and goes to the API's author search,
 * while BookResultListActivity shows the loading, row, empty or error view.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.io.IOException;
import java.util.List;

/** The books of one author, opened from search. */
public class AuthorBooksActivity extends BookResultListActivity {

    public static Intent createIntent(Context context, String author) {
        return new Intent(context, AuthorBooksActivity.class).putExtra("author", author);
    }

    /**
     * super.onCreate has already started the load; findBooks reads the extra itself, so it does
     * not depend on this title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getIntent().getStringExtra("author"));
    }

    /**
     * Runs on BookResultLoadTask's background thread; an IOException here ends in the error view.
     */
    @Override
    List<BookSummary> findBooks() throws IOException {
        return ApiClient.getApi().searchBooksByAuthor(getIntent().getStringExtra("author"));
    }
}
