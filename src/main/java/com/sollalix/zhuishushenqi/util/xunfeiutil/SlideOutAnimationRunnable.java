/*
 * Slides the pay container up out of view, the reverse of the slide-in: translationY goes from 0
 * to minus 100 dp over 300 ms.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.animation.ObjectAnimator;

final class SlideOutAnimationRunnable
  implements Runnable
{
  private SpeakerSetting setting;

  SlideOutAnimationRunnable(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  public final void run()
  {
    // The end value matches the slide-in's start, so the two animations mirror each other exactly.
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.setting.payContainer, "translationY", new float[] { 0.0F, -this.setting.dpToPx(100) });
    localObjectAnimator.setDuration(300L);
    localObjectAnimator.start();
  }
}
