/*
 * Hides the keyboard whenever the attached view is touched.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener
  implements View.OnTouchListener
{
  private NewBookHelpSearchActivity activity;

  SearchTouchListener(NewBookHelpSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.hideKeyboard();
    // Returning false leaves the touch unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
