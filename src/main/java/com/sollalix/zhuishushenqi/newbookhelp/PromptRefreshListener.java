/*
 * On each refresh, runs the search prompt adapter's filter with the current time in milliseconds
 * as the constraint, so every refresh hands the filter a new string.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.FilterRequestCallback;

import java.util.Calendar;

final class PromptRefreshListener
  implements FilterRequestCallback
{
  private AddBookSearchActivity.SearchPromptAdapter adapter;

  PromptRefreshListener(AddBookSearchActivity paramAddBookSearchActivity, AddBookSearchActivity.SearchPromptAdapter paramSearchPromptAdapter)
  {
    this.adapter = paramSearchPromptAdapter;
  }

  @Override
  public final void onRefresh()
  {
    String str = String.valueOf(Calendar.getInstance().getTimeInMillis());
    this.adapter.getFilter().filter(str);
  }
}
