/*
 * Shows the books of one category in a pull-to-refresh list with a loading footer, and returns the
 * book the user taps to the caller. onCreate reads the four filter extras, sets the title, wires
 * the refresh and item-click listeners and starts BookListTask. The fields are package-visible so
 * that those listener and task classes can share the books list, the adapter and the views.
 * pickBook ends the screen with RESULT_OK.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.BookSummaryAdapter;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of one category (extras gender, type, major, minor), 50 a page; a tapped book is
 * handed back to the caller as the result (extra "book").
 */
public class PublishBookActivity extends BaseActivity {
    ListView listView;
    List<CategoryBook> books = new ArrayList<CategoryBook>();
    TextView emptyView;
    View loadingView;
    View loadMoreView;
    PullToRefreshListView refreshListView;
    BookSummaryAdapter bookAdapter;
    /**
     * Created along with the activity but not attached to the list in onCreate.
     */
    PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener = new PublishBookLoadMoreListener(this);
    BookListTask bookListTask;
    String gender;
    String type;
    String major;
    String minor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_book_list);
        Intent intent = getIntent();
        gender = intent.getStringExtra("gender");
        type = intent.getStringExtra("type");
        major = intent.getStringExtra("major");
        minor = intent.getStringExtra("minor");
        // The title is minor, or major when minor is null or empty; for example, major "A" with an
        // empty minor gives the title "A".
        setActionBarTitle(minor == null || minor.isEmpty() ? major : minor);
        loadingView = findViewById(R.id.pb_loading);
        emptyView = (TextView) findViewById(R.id.empty_text);
        refreshListView = (PullToRefreshListView) findViewById(R.id.ptr_list);
        refreshListView.setOnRefreshListener(new PublishBookRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        loadMoreView = View.inflate(this, R.layout.loading_item, null);
        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView.
        listView.addFooterView(loadMoreView);
        bookAdapter = new BookSummaryAdapter(getLayoutInflater());
        listView.setAdapter(bookAdapter);
        listView.setOnItemClickListener(new PublishBookItemClickListener(this));
        bookListTask = new BookListTask(this);
        // Started with an empty parameter array; the task is given the activity itself.
        bookListTask.start(new String[0]);
    }

    /** Hands the picked book back to the caller. */
    static void pickBook(PublishBookActivity activity, CategoryBook book) {
        // The caller reads the book from the "book" extra of a RESULT_OK result, and the activity
        // finishes at once.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("book", book));
        activity.finish();
    }
}
