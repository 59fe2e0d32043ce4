/*
 * Handles the all-reviews link of the best-reviews fragment. It records two analytics events, then
 * opens the book's post tabs for the book id and title taken from the fragment's arguments.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class BestReviewsMoreClickListener
  implements View.OnClickListener
{
  private BestReviewsFragment fragment;

  BestReviewsMoreClickListener(BestReviewsFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    AnalyticsHelper.trackUnused(this.fragment.getActivity(), "全部书评");
    AnalyticsHelper.trackNewBookInfo(this.fragment.getActivity(), "书籍详情页-全部书评文字链数据");
    // The fragment must have been created with arguments holding args_book_id and args_book_title.
    Intent intent = BookPostTabActivity.createIntent(this.fragment.getActivity(), this.fragment.getArguments().getString("args_book_id"), this.fragment.getArguments().getString("args_book_title"));
    // Asks the tab screen to open on the tab at index 2.
    intent.putExtra("extra_tab_default_index", 2);
    this.fragment.startActivity(intent);
  }
}
