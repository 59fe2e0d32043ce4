/*
 * Fills each shelf row with the record's cover, title and author.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/** Rows of the shelf's books: cover, title and author. */
final class ShelfBookAdapter extends ItemViewAdapter {

    ShelfBookAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.book_shelf_item);
    }

    @Override
    protected void bindData(int position, Object item) {
        BookReadRecord book = (BookReadRecord) item;
        getItemView(0, CoverView.class).setImageUrl(book.getFullCover(), R.drawable.cover_default);
        setText(1, book.getTitle());
        setText(2, book.getAuthor());
    }

    @Override
    protected int[] getViewIds() {
        // This order fixes the indexes bindData uses: 0 cover view, 1 title, 2 author.
        return new int[] { R.id.cover, R.id.book_title, R.id.author };
    }
}
