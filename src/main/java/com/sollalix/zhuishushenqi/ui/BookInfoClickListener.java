/*
 * Handles the four buttons BookInfoActivity wires to it, telling them apart by view id. Shelf
 * toggles the book on the shelf and read opens the reader. Write opens the comment editor, or the
 * login screen when no user is logged in, and book lists opens RecommendBookListActivity with the
 * book id.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

/** The detail screen's buttons. */
final class BookInfoClickListener implements View.OnClickListener {
    private BookInfoActivity activity;

    BookInfoClickListener(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // book stays null until showBook gets a loaded book, so taps before then, or after a
        // failed load, do nothing.
        if (activity.book == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_shelf) {
            activity.toggleShelf();
        } else if (id == R.id.btn_read) {
            BookInfoActivity.read(activity, activity.book);
        } else if (id == R.id.btn_write_short_comment) {
            if (UserSession.isLoggedIn()) {
                activity.startActivity(EditShortCommentActivity.createIntent(activity, activity.bookId));
            } else {
                AuthLoginActivity.start(activity);
            }
        } else if (id == R.id.btn_book_lists) {
            activity.startActivity(new Intent(activity, RecommendBookListActivity.class).putExtra("bookId", activity.bookId));
        }
    }
}
