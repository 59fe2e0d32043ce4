/*
 * Shows one book review. onCreate starts LoadReviewTask with the "extraReviewId" extra, and that
 * task calls showReview on the main thread once a non-null review has arrived.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.widget.RatingView;

/** A single review, opened with extra "extraReviewId": its title, author, rating, time and text. */
public class ReviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        setActionBarTitle("书评");
        // The views stay empty until the task returns; if it fails, only a toast appears.
        new LoadReviewTask(this).start(getIntent().getStringExtra("extraReviewId"));
    }

    /**
     * Runs only with a non-null review; a missing author or creation time shows as empty text
     * instead of failing.
     */
    void showReview(BookReview review) {
        ((TextView) findViewById(R.id.review_title)).setText(review.title);
        ((TextView) findViewById(R.id.review_author)).setText(review.author == null ? "" : review.author.getNickname());
        ((RatingView) findViewById(R.id.review_rating)).setValue(review.rating);
        ((TextView) findViewById(R.id.review_time)).setText(review.created == null ? "" : TimeUtil.formatTime(review.created));
        ((TextView) findViewById(R.id.review_content)).setText(review.content);
    }
}
