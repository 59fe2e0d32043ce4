/*
 * Dialog button handler that finishes HomeActivity, whatever button index it receives.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.DialogInterface;

final class ExitDialogListener
  implements DialogInterface.OnClickListener
{
  private HomeActivity activity;

  ExitDialogListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
