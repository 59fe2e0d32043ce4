package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.io.IOException;
import java.util.List;

/**
 * The books a search target finds on the server, in the search result rows: a row opens the
 * book's detail, and finding none shows the empty text.
 */
abstract class BookResultListActivity extends BaseLoadingActivity {

    SearchResultAdapter adapter;

    /** Asks the server for this screen's books; runs off the main thread. */
    abstract List<BookSummary> findBooks() throws IOException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.book_result_list);
        adapter = new SearchResultAdapter(getLayoutInflater());
        ListView listView = (ListView) findViewById(R.id.book_result_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookResultClickListener(this));
        retry();
    }

    @Override
    protected void retry() {
        showLoading();
        new BookResultLoadTask(this).start();
    }
}
