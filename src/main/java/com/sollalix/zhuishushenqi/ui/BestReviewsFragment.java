/*
 * Shows a book's best reviews inside the detail screen. onCreateView inflates the layout, wires
 * the "more" link to BestReviewsMoreClickListener and starts LoadBestReviewsTask with the book id
 * from the arguments. reviewTotal, updateReviewsHeader and addReviewItem have package access and
 * write into contentView, so they work only once onCreateView has set it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.BookReview;

/**
 * The book detail screen's best reviews: up to two of them, the number of all reviews and a link
 * to all of them. Args "args_book_id" and "args_book_title".
 */
public class BestReviewsFragment extends Fragment {
    /**
     * Count of all the book's reviews that updateReviewsHeader prints; set it before calling that
     * method.
     */
    int reviewTotal;
    View contentView;

    /**
     * Building through the arguments Bundle keeps the id and title when the platform recreates the
     * fragment, which a constructor argument would not.
     */
    public static BestReviewsFragment newInstance(String bookId, String title) {
        Bundle args = new Bundle();
        args.putString("args_book_id", bookId);
        args.putString("args_book_title", title);
        BestReviewsFragment fragment = new BestReviewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_best_reviews, container, false);
        contentView.findViewById(R.id.best_reviews_more).setOnClickListener(new BestReviewsMoreClickListener(this));
        // The load starts each time the view is created, so a view made again asks the server
        // again.
        new LoadBestReviewsTask(this, (byte) 0).start(getArguments().getString("args_book_id"));
        return contentView;
    }

    final void updateReviewsHeader() {
        ((TextView) contentView.findViewById(R.id.best_reviews_header))
                .setText(getString(R.string.best_reviews_header_format, reviewTotal));
    }

    /**
     * Each call appends one row and nothing here removes rows, so adding the same review twice
     * shows it twice.
     */
    final void addReviewItem(BookReview review) {
        LinearLayout list = (LinearLayout) contentView.findViewById(R.id.best_reviews_list);
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_best_review, list, false);
        ((TextView) row.findViewById(R.id.title)).setText(review.title);
        ((TextView) row.findViewById(R.id.content)).setText(review.content);
        ((TextView) row.findViewById(R.id.user)).setText(review.author == null ? "" : review.author.getNickname());
        // Each row gets its own listener that holds the review it shows.
        row.setOnClickListener(new BestReviewItemClickListener(this, review));
        list.addView(row);
    }
}
