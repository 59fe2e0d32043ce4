/*
 * Loads a book's best reviews off the main thread and shows at most two of them in the fragment.
 * The background step calls the API with the first parameter, stores the reported total on the
 * fragment and returns the reviews, or null on any failure. onPostExecute then reveals the reviews
 * section, toggles the empty notice, refreshes the header and adds the rows.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.model.BookReviewRoot;

final class LoadBestReviewsTask extends BaseAsyncTask<String, Void, BookReview[]>
{
  private BestReviewsFragment fragment;

  private LoadBestReviewsTask(BestReviewsFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * This is the only package-visible constructor, and its byte argument is ignored.
   */
  LoadBestReviewsTask(BestReviewsFragment fragment, byte unused)
  {
    this(fragment);
  }

  private BookReview[] loadReviews(String... params)
  {
    try
    {
      ApiClient.getInstance();
      // A call with no parameter throws here; the exception is caught below and the task yields
      // null.
      BookReviewRoot root = ApiClient.getApi().getBestReviews(params[0]);
      if ((root != null) && (root.ok) && (root.reviews != null))
      {
        // The total is set on the background thread, before onPostExecute runs.
        this.fragment.reviewTotal = root.total;
        return root.reviews;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  protected final BookReview[] doInBackground(String... params)
  {
    return loadReviews(params);
  }

  protected final void onPostExecute(BookReview[] reviews)
  {
    super.onPostExecute(reviews);
    // Nothing is changed if the fragment is detached or the load failed.
    if ((this.fragment.getActivity() == null) || (reviews == null))
      return;
    View view = this.fragment.contentView.findViewById(R.id.best_reviews_root);
    // Here 0 is View.VISIBLE, and 8 below is View.GONE.
    view.setVisibility(0);
    int length = reviews.length;
    if (length == 0)
    {
      view.findViewById(R.id.best_reviews_top_empty).setVisibility(0);
      this.fragment.updateReviewsHeader();
      return;
    }
    view.findViewById(R.id.best_reviews_top_empty).setVisibility(8);
    this.fragment.updateReviewsHeader();
    // Show at most two reviews.
    int count = 2;
    // For example, five reviews give a count of 2, and one review gives a count of 1.
    if (length <= 2)
      count = length;
    for (int i = 0; i < count; i++)
    {
      BookReview review = reviews[i];
      this.fragment.addReviewItem(review);
    }
  }
}
