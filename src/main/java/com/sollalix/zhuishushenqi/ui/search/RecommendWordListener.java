package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

final class RecommendWordListener
  implements OnKeywordListener
{
  private NewSearchActivity activity;

  RecommendWordListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onWordSelected(String word)
  {
    // The recommend mark is set before searchKeyword runs, so it is in place when the search
    // starts.
    NewSearchActivity.access$4400(this.activity, true);
    AnalyticsHelper.trackHotKeyWordClick(this.activity, word);
    AnalyticsHelper.trackNewSearchClick(this.activity, "热门推荐词");
    NewSearchActivity.access$3700(this.activity, word);
  }
}
