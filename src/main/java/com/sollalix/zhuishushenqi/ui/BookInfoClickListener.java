package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.spriteapp.fasterreader.R;

/** The detail screen's buttons. */
final class BookInfoClickListener implements View.OnClickListener {
    private BookInfoActivity activity;

    BookInfoClickListener(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.book == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_shelf) {
            activity.toggleShelf();
        } else if (id == R.id.btn_read) {
            activity.read();
        } else if (id == R.id.btn_book_lists) {
            activity.startActivity(new Intent(activity, RecommendBookListActivity.class).putExtra("bookId", activity.bookId));
        }
    }
}
