/*
 * Hides NewSearchActivity's soft input on every touch. Returning false leaves the event
 * unconsumed, so the touched view still handles it.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener
  implements View.OnTouchListener
{
  private NewSearchActivity activity;

  ActivityTouchListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.hideInput();
    return false;
  }
}
