/*
 * Click handler that opens NewSearchHotwordActivity and finishes the current search screen,
 * passing the monthSearch state forward as the monthly extra.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class MoreHotwordClickListener
  implements View.OnClickListener
{
  private NewSearchActivity activity;

  MoreHotwordClickListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    try
    {
      AnalyticsHelper.trackNewSearchClick(this.activity, "热词搜索查看更多");
      Intent intent = new Intent(this.activity, NewSearchHotwordActivity.class);
      // Only true is ever written. When monthSearch is false the extra is absent, and the target
      // reads its default of false.
      if (this.activity.monthSearch)
        intent.putExtra("monthly", true);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
