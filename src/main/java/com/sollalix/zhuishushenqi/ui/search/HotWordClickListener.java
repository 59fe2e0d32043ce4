/*
 * Word-click handler for newHotFlowView. It records a new-search click for hot search words, then
 * searches the word on the owning task's activity.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

final class HotWordClickListener
  implements OnKeywordListener
{
  private HotWordsTask task;

  HotWordClickListener(HotWordsTask task)
  {
    this.task = task;
  }

  @Override
  public final void onWordSelected(String word)
  {
    AnalyticsHelper.trackNewSearchClick(this.task.activity, "搜索热词的点击量");
    NewSearchActivity.searchKeyword(this.task.activity, word);
  }
}
