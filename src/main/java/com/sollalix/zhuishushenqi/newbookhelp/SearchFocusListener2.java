/*
 * On every focus change, passes the negation of bm.g, applied to the search input's current text,
 * to updateInputState; the focus flag itself is not read.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class SearchFocusListener2
  implements View.OnFocusChangeListener
{
  private AddBookSearchActivity activity;

  SearchFocusListener2(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    boolean bool = android.support.design.widget.bm.g(this.activity.searchInput.getText().toString());
    this.activity.updateInputState(bool ^ true);
  }
}
