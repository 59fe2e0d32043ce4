/*
 * Binds ReadHistoryInfo items into list_item_read_history rows through ItemViewAdapter. The
 * indexes passed to getItemView and setText are positions in the getViewIds array, not view ids.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/** Rows of the reading history: cover, title and author. */
final class ReadHistoryAdapter extends ItemViewAdapter {

    ReadHistoryAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_read_history);
    }

    @Override
    protected void bindData(int position, Object item) {
        ReadHistoryInfo info = (ReadHistoryInfo) item;
        // Index 0 is the cover view; cover_default is passed along with the cover URL.
        getItemView(0, CoverView.class).setImageUrl(info.getCover(), R.drawable.cover_default);
        setText(1, info.getBook_Name());
        setText(2, info.getAuthor());
    }

    @Override
    protected int[] getViewIds() {
        // Order matters: bindData relies on 0 being the cover, 1 the title and 2 the author.
        return new int[] { R.id.cover, R.id.title, R.id.author };
    }
}
