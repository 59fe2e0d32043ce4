package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;

/** Taps on the book lists: a list's row opens its books. Header and footer rows hold no list. */
public final class BookItemClickListener implements AdapterView.OnItemClickListener {
    private Activity activity;

    public BookItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof RecommendUgcRoot.RecommendUGC) {
            RecommendUgcRoot.RecommendUGC list = (RecommendUgcRoot.RecommendUGC) item;
            new BookListBooksTask(activity, list.getTitle()).start(list.getId());
        }
    }
}
