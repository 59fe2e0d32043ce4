/*
 * Watches the search input. Each edit clears the activity's lastKeyword, and after the edit the
 * clear button's visibility is set from the negated result of bm.g on the new text.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.design.widget.bm;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
  implements TextWatcher
{
  private NewBookHelpSearchActivity activity;

  SearchTextWatcher(NewBookHelpSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // This is reset on every change, even one that restores the previous text.
    this.activity.lastKeyword = null;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    NewBookHelpSearchActivity.setClearButtonVisible(this.activity, !bm.g(editable.toString()));
  }
}
