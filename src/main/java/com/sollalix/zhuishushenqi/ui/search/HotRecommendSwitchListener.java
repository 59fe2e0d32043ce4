/*
 * Click handler for the hot-recommend switch. It tracks a hot keyword change and a new-search
 * click, then calls switchWords on the activity's hotFlowView.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class HotRecommendSwitchListener
  implements View.OnClickListener
{
  private NewSearchActivity activity;

  HotRecommendSwitchListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    AnalyticsHelper.trackHotKeyWordChange(this.activity);
    AnalyticsHelper.trackNewSearchClick(this.activity, "热门推荐切换");
    this.activity.hotFlowView.switchWords();
  }
}
