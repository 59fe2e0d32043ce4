/*
 * Binds recommended book lists into rows. Each row loads the list's cover image, then shows its
 * title, author and description, and a counts line formatted from a string resource.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

/** Rows of book lists: cover, title, author, description, book and collector counts. */
public final class RecommendBookAdapter extends ItemViewAdapter {
    /**
     * Taken once from the inflater's context, so each bind can format the counts without looking
     * up resources again.
     */
    private Resources resources;

    public RecommendBookAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_recommend_book_list);
        this.resources = inflater.getContext().getResources();
    }

    @Override
    protected void bindData(int position, Object item) {
        RecommendUgcRoot.RecommendUGC list = (RecommendUgcRoot.RecommendUGC) item;
        // cover_default is passed along with the URL as the fallback drawable for the cover.
        getItemView(0, CoverView.class).setImageUrl(list.getCover(), R.drawable.cover_default);
        setText(1, list.getTitle());
        setText(2, list.getAuthor());
        setText(3, list.getDesc());
        // book_list_counts_format receives two arguments, the book count first and then the
        // collector count.
        setText(4, resources.getString(R.string.book_list_counts_format, list.getBookCount(), list.getCollectorCount()));
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_author, R.id.tv_desc, R.id.tv_counts };
    }
}
