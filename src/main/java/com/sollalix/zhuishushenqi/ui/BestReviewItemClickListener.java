/*
 * Click listener bound to one review row of the best-reviews fragment. A click opens
 * ReviewActivity for that review.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;

final class BestReviewItemClickListener
  implements View.OnClickListener
{
  private BestReviewsFragment fragment;
  private BookReview review;

  BestReviewItemClickListener(BestReviewsFragment fragment, BookReview review)
  {
    this.fragment = fragment;
    this.review = review;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), ReviewActivity.class);
    // The review screen receives the review's id under the extraReviewId key.
    intent.putExtra("extraReviewId", this.review._id);
    this.fragment.startActivity(intent);
  }
}
