/*
 * Binds hot search words into single-text rows, reusing the search-history item layout.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;

/** Rows of the hot-word list: one word each. */
public final class HotwordAdapter extends ItemViewAdapter {

    public HotwordAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_search_history);
    }

    @Override
    protected void bindData(int position, Object item) {
        // Each item must be a SearchHotWordsBean, or the cast throws ClassCastException.
        setText(0, ((SearchHotWords.SearchHotWordsBean) item).getWord());
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.search_history_item };
    }
}
