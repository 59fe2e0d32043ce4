/*
 * Dialog button handler that clears the memory cache, then the disk cache, then finishes
 * HomeActivity.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.util.CacheUtil;

final class ClearCacheDialogListener
  implements DialogInterface.OnClickListener
{
  private HomeActivity activity;

  ClearCacheDialogListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The button index is ignored, so any button this listener is attached to triggers the
    // clearing and the finish.
    CacheUtil.getInstance();
    CacheUtil.clearMemoryCache();
    CacheUtil.getInstance();
    CacheUtil.clearDiskCache();
    this.activity.finish();
  }
}
