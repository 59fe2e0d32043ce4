/*
 * Each of the three SDK callbacks builds a message with the outcome code in arg1 and the platform
 * in obj, and sends it through the activity's handler. The login screen therefore handles every
 * outcome in one place, on the handler's thread.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

// Hands the platform's answer to the screen's handler: arg1 1 = authorized, 2 = error, 3 = cancelled.
final class PlatformAuthListener
  implements PlatformActionListener
{
  final AuthLoginActivity activity;

  PlatformAuthListener(AuthLoginActivity authLoginActivity)
  {
    activity = authLoginActivity;
  }

  public final void onComplete(Platform platform, int action, HashMap<String, Object> res)
  {
    // The returned user data in res is not forwarded; the message carries only the platform
    // object.
    send(1, platform);
  }

  public final void onError(Platform platform, int action, Throwable t)
  {
    // The throwable is only logged; the activity learns of the failure from code 2 alone.
    if (t != null)
      t.printStackTrace();
    send(2, platform);
  }

  public final void onCancel(Platform platform, int action)
  {
    send(3, platform);
  }

  private void send(int result, Platform platform)
  {
    // A new Message is built for each callback, because a Message that has been sent belongs to
    // the queue until it is handled.
    Message message = new Message();
    message.arg1 = result;
    message.obj = platform;
    this.activity.handler.sendMessage(message);
  }
}
