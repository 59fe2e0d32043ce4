/*
 * Click listener that calls a SingleActionCallback's perform method on each click; the activity
 * argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class SecondActionClickListener
  implements View.OnClickListener
{
  private SingleActionCallback callback;

  SecondActionClickListener(BaseActivity activity, SingleActionCallback callback)
  {
    this.callback = callback;
  }

  public final void onClick(View view)
  {
    this.callback.perform();
  }
}
