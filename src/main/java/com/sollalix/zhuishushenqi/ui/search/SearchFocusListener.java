/*
 * Focus listener that, whether focus is gained or lost, refreshes the activity's input controls
 * with the negated bm.g result for the current search text.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.support.design.widget.bm;
import android.view.View;

final class SearchFocusListener
  implements View.OnFocusChangeListener
{
  private NewSearchActivity activity;

  SearchFocusListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    NewSearchActivity.updateInputControls(this.activity, !bm.g(this.activity.searchInput.getText().toString()));
  }
}
