package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.widget.OnKeywordListener;

final class HistoryWordListener
  implements OnKeywordListener
{
  private NewSearchActivity activity;

  HistoryWordListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onWordSelected(String word)
  {
    AnalyticsHelper.trackHotKeyWordClick(this.activity, word);
    // The hot-word mark is set before searchKeyword runs. Unlike recommended words, no new-search
    // click event is tracked.
    NewSearchActivity.markHotWordPicked(this.activity, true);
    NewSearchActivity.searchKeyword(this.activity, word);
  }
}
