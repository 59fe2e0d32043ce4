/*
 * Text watcher for the search input. Every change clears lastKeyword, and after each edit the
 * input controls are refreshed with the negated bm.g result for the new text.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.support.design.widget.bm;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
  implements TextWatcher
{
  private NewSearchActivity activity;

  SearchTextWatcher(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    NewSearchActivity.updateInputControls(this.activity, !bm.g(editable.toString()));
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Runs on every keystroke, so lastKeyword stays set only while the text is unchanged since
    // SearchPromptTask set it.
    this.activity.lastKeyword = null;
  }
}
