/*
 * Click listener for the comic reader's menu items. The menu always closes first; then the
 * add-to-shelf item adds the book and the download item opens the download screen for this book,
 * while any other view only closes the menu.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.spriteapp.fasterreader.R;

/** The menu's items: add the book to the shelf, or download chapters. */
final class CartoonItemClickListener implements View.OnClickListener {
    private final CartoonReaderActivity activity;

    CartoonItemClickListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.menuLayout.hideMenu();
        if (view.getId() == R.id.cartoon_menu_add_shelf) {
            activity.addToShelf();
        } else if (view.getId() == R.id.cartoon_menu_download) {
            activity.startActivity(CartoonReaderDownLoadActivity.createIntent(activity, activity.bookId));
        }
    }
}
