/*
 * Dialog button handler that dismisses the dialog, then finishes the AddGamePostActivity passed to
 * its constructor, closing that screen.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.DialogInterface;

final class FinishActivityListener
  implements DialogInterface.OnClickListener
{
  private AddGamePostActivity activity;

  FinishActivityListener(AddGamePostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.finish();
  }
}
