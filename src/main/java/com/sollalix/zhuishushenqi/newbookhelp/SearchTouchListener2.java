/*
 * Hides the input method on every touch of its view and returns false, so the touch still reaches
 * the view's own handling.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener2
  implements View.OnTouchListener
{
  private AddBookSearchActivity activity;

  SearchTouchListener2(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.activity.hideInputMethod();
    return false;
  }
}
