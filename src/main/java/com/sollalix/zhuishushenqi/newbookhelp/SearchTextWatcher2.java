/*
 * Watches the search input. Each edit clears currentKeyword, and after the edit the negation of
 * bm.g applied to the new text goes to updateInputState, as SearchFocusListener2 does on focus
 * changes.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2
  implements TextWatcher
{
  private AddBookSearchActivity activity;

  SearchTextWatcher2(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    boolean bool = android.support.design.widget.bm.g(paramEditable.toString());
    this.activity.updateInputState(bool ^ true);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * This runs before afterTextChanged for the same edit, so currentKeyword is already null when
   * the input state is updated.
   */
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.activity.currentKeyword = null;
  }
}
