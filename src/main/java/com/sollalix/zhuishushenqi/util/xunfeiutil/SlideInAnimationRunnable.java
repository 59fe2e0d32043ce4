/*
 * Slides the pay container down into view: translationY animates from minus 100 dp, converted by
 * dpToPx, to 0 over 300 ms.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.animation.ObjectAnimator;

final class SlideInAnimationRunnable
  implements Runnable
{
  private SpeakerSetting setting;

  SlideInAnimationRunnable(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  public final void run()
  {
    // The start value is negative, so the container begins 100 dp above its laid-out position and
    // ends at it.
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.setting.payContainer, "translationY", new float[] { -this.setting.dpToPx(100), 0.0F });
    localObjectAnimator.setDuration(300L);
    localObjectAnimator.start();
  }
}
