package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on the book lists. No screen of a book list's own exists in the app (its book lists are
 * web pages), so a tap opens nothing.
 */
final class BookItemClickListener implements AdapterView.OnItemClickListener {
    BookItemClickListener(RecommendBookListActivity activity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
