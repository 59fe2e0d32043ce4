/*
 * Runnable that reuses the setting's single Toast, replacing its text before showing it, so
 * repeated messages update one toast rather than queueing new ones.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

final class ShowToastRunnable
  implements Runnable
{
  private SpeakerSetting setting;
  private String message;

  ShowToastRunnable(SpeakerSetting paramSpeakerSetting, String paramString)
  {
    this.setting = paramSpeakerSetting;
    this.message = paramString;
  }

  public final void run()
  {
    this.setting.toast.setText(this.message);
    this.setting.toast.show();
  }
}
