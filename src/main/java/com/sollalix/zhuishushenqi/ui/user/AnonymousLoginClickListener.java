/*
 * Holds the sign-in screen it was built with and, on a click, only finishes that screen.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

// Leaves the screen without signing in.
final class AnonymousLoginClickListener
  implements View.OnClickListener
{
  final AuthLoginActivity activity;

  AnonymousLoginClickListener(AuthLoginActivity authLoginActivity)
  {
    activity = authLoginActivity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
