/*
 * Refresh callback that reruns the prompt adapter's filter, passing the current time in
 * milliseconds as the constraint. SearchPromptFilter reads the keyword from the input field, not
 * from this string.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.widget.FilterRequestCallback;

import java.util.Calendar;

final class PromptRefreshListener
  implements FilterRequestCallback
{
  private NewSearchActivity$SearchPromptAdapter adapter;

  PromptRefreshListener(NewSearchActivity activity, NewSearchActivity$SearchPromptAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onRefresh()
  {
    String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
    this.adapter.getFilter().filter(timestamp);
  }
}
