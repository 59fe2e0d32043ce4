/*
 * Word-click handler for hotFlowView. It records a hot keyword click for the word, then searches
 * that word on the activity held by the HotKeywordsTask that created it.
 */
package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

final class HotKeywordClickListener
  implements OnKeywordListener
{
  private HotKeywordsTask task;

  HotKeywordClickListener(HotKeywordsTask task)
  {
    this.task = task;
  }

  @Override
  public final void onWordSelected(String word)
  {
    AnalyticsHelper.trackHotKeyWordClick(this.task.activity, word);
    NewSearchActivity.searchKeyword(this.task.activity, word);
  }
}
