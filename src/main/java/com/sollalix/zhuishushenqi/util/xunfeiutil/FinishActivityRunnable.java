/*
 * Runnable that calls finish() on the given SpeakerSetting at whatever point it is run.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

final class FinishActivityRunnable
  implements Runnable
{
  private SpeakerSetting setting;

  FinishActivityRunnable(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  public final void run()
  {
    this.setting.finish();
  }
}
