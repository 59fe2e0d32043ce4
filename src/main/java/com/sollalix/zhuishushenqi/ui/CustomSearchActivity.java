package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.io.IOException;
import java.util.List;

/**
 * The precise search across the web ("全网精确找书"), opened from search with the extra "AddBookKey":
 * every book that holds the key, the monthly ones or not.
 */
public class CustomSearchActivity extends BookResultListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("全网精确找书");
    }

    @Override
    List<BookSummary> findBooks() throws IOException {
        return ApiClient.getApi().searchBooksByKeyword(getIntent().getStringExtra("AddBookKey"));
    }
}
