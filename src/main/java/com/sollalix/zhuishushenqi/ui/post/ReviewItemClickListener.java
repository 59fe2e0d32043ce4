package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookReview;

/** Opens the tapped review by its id. */
final class ReviewItemClickListener implements AdapterView.OnItemClickListener {
    private final PostListFragment fragment;

    ReviewItemClickListener(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts its own header rows in the position.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof BookReview) {
            fragment.startActivity(new Intent(fragment.getActivity(), ReviewActivity.class)
                    .putExtra("extraReviewId", ((BookReview) item)._id));
        }
    }
}
