/*
 * Opens BookInfoActivity for the tapped row of a BookResultListActivity, taking the BookSummary
 * from the activity's adapter at that position.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookSummary;

/** A found book's row opens the book's detail. */
final class BookResultClickListener implements AdapterView.OnItemClickListener {
    private final BookResultListActivity activity;

    BookResultClickListener(BookResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as the adapter's index, which holds only while the list view has no
        // header rows.
        BookSummary book = (BookSummary) activity.adapter.getItem(position);
        activity.startActivity(BookInfoActivity.createIntent(activity, book.getId()));
    }
}
