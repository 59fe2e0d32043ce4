/*
 * Hides the soft keyboard whenever the list's scroll state changes, for example when scrolling
 * starts; onScroll does nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class SearchScrollListener
  implements AbsListView.OnScrollListener
{
  private AddBookSearchActivity activity;

  SearchScrollListener(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * Uses the list's window token, so the keyboard is hidden for whichever view in that window is
   * holding it.
   */
  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(paramAbsListView.getWindowToken(), 0);
  }
}
