package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

/** Rows of the search results: the books as book lists show them. */
public final class SearchResultAdapter extends BookSummaryAdapter {

    public SearchResultAdapter(LayoutInflater inflater) {
        super(inflater);
    }
}
