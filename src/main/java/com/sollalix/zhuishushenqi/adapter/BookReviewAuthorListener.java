/*
 * Click listener for a book review's author: on click it asks ToastUtil.getUserIntent for an
 * intent built from the review's author field and starts it from the clicked view's context.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class BookReviewAuthorListener implements View.OnClickListener {
	private BookReview review;

	BookReviewAuthorListener(BookReviewAdapter adapter, BookReview review) {
		this.review = review;
	}

	public final void onClick(View v) {
		v.getContext().startActivity(
				ToastUtil.getUserIntent(v.getContext(), this.review.author));
	}

}
