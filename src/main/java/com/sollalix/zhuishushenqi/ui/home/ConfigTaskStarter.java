/*
 * Runnable that, each time it runs, creates a fresh online config task for the activity and starts
 * it with no arguments.
 */
package com.sollalix.zhuishushenqi.ui.home;

final class ConfigTaskStarter
  implements Runnable
{
  private HomeParentActivity activity;

  ConfigTaskStarter(HomeParentActivity paramHomeParentActivity)
  {
    this.activity = paramHomeParentActivity;
  }

  @Override
  public final void run()
  {
    // The byte argument only selects the package-visible constructor; its value is not read.
    OnlineConfigTask localOnlineConfigTask = new OnlineConfigTask(this.activity, (byte) 0);
    Void[] arrayOfVoid = new Void[0];
    localOnlineConfigTask.start(arrayOfVoid);
  }
}
