/*
 * Word-click handler for recommended words. It marks a recommended word as picked before running
 * the search, and records both a hot keyword click and a new-search click for recommended words.
 */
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
    NewSearchActivity.markRecommendWordPicked(this.activity, true);
    AnalyticsHelper.trackHotKeyWordClick(this.activity, word);
    AnalyticsHelper.trackNewSearchClick(this.activity, "热门推荐词");
    NewSearchActivity.searchKeyword(this.activity, word);
  }
}
