/*
 * Click handler for the change-hot-words button. It tracks a hot keyword change and calls
 * switchWords on hotFlowView, but unlike HotRecommendSwitchListener it records no new-search
 * click.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class SwitchHotKeywordsClickListener
  implements View.OnClickListener
{
  private HotKeywordsTask task;

  SwitchHotKeywordsClickListener(HotKeywordsTask task)
  {
    this.task = task;
  }

  @Override
  public final void onClick(View view)
  {
    AnalyticsHelper.trackHotKeyWordChange(this.task.activity);
    this.task.activity.hotFlowView.switchWords();
  }
}
