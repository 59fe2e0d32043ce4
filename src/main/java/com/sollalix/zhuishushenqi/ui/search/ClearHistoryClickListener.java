/*
 * Click handler that clears the search history through NewSearchActivity's static clearHistory,
 * then records a new-search click event for clearing history.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class ClearHistoryClickListener
  implements View.OnClickListener
{
  private NewSearchActivity activity;

  ClearHistoryClickListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    NewSearchActivity.clearHistory(this.activity);
    AnalyticsHelper.trackNewSearchClick(this.activity, "清空搜索历史");
  }
}
