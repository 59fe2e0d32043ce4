/*
 * Click listener that runs the secondary action of a DualActionCallback on each click; the
 * activity argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class SecondaryActionClickListener
  implements View.OnClickListener
{
  private DualActionCallback callback;

  SecondaryActionClickListener(BaseActivity activity, DualActionCallback callback)
  {
    this.callback = callback;
  }

  public final void onClick(View view)
  {
    this.callback.performSecondary();
  }
}
