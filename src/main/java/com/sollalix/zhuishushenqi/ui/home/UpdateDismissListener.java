/*
 * Listener handed to the update library that, from its single callback, may close the given
 * activity depending on the status code it receives.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.umeng.update.a_2;

final class UpdateDismissListener
  implements a_2
{
  private HomeParentActivity activity;

  UpdateDismissListener(HomeParentActivity paramHomeParentActivity)
  {
    this.activity = paramHomeParentActivity;
  }

  @Override
  public final void a(int paramInt)
  {
    // every status other than 5 closes the activity
    switch (paramInt)
    {
    case 5:
      break;
    default:
      this.activity.finish();
    }
  }
}
