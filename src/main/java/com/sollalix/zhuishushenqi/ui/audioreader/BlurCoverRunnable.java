/*
 * Runs after being posted to the activity's backgroundView and sets ToastUtil.blur(bitmap, 10) as
 * that view's image. Any exception during blurring or setting falls back to resetBackground.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class BlurCoverRunnable
  implements Runnable
{
  private Bitmap bitmap;
  private ActivityCoverCallback owner;

  BlurCoverRunnable(ActivityCoverCallback owner, Bitmap bitmap)
  {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    try
    {
      this.owner.activity.backgroundView.setImageBitmap(ToastUtil.blur(this.bitmap, 10));
    }
    catch (Exception ignored)
    {
      this.owner.activity.resetBackground();
    }
  }
}
