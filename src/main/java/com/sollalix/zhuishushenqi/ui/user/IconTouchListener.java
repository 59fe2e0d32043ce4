package com.sollalix.zhuishushenqi.ui.user;

import android.view.MotionEvent;
import android.view.View;

final class IconTouchListener
  implements View.OnTouchListener
{
  final AuthLoginActivity activity;

  IconTouchListener(AuthLoginActivity authLoginActivity)
  {
    activity = authLoginActivity;
  }

  // Plays the click animation on touch; the click itself still goes to the icon's click listener.
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      AuthLoginActivity.startClickAnimation(this.activity, view);
    return false;
  }
}
