/*
 * Receives the loaded cover image for the activity. A non-null result is cast to Bitmap and a
 * BlurCoverRunnable is posted to backgroundView. A failed cast calls resetBackground instead, and
 * load failures are ignored.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

final class ActivityCoverCallback
  implements ImageLoadCallback
{
  final AudioReaderBookPlayActivity activity;

  ActivityCoverCallback(AudioReaderBookPlayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object coverBitmap)
  {
    if (coverBitmap != null) try { Bitmap bitmap = (Bitmap)coverBitmap;
      if (bitmap != null)
        this.activity.backgroundView.post(new BlurCoverRunnable(this, bitmap));
    } catch (Exception ignored)
    {
      this.activity.resetBackground();
    }
  }

  @Override
  public final void onFailure(Object skippedImage)
  {
  }
}
