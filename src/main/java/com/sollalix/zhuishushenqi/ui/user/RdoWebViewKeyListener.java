/*
 * Makes the back key step back through the WebView's history while it has any.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.KeyEvent;
import android.view.View;

final class RdoWebViewKeyListener
  implements View.OnKeyListener
{
  private RdoWebViewActivity activity;
  
  RdoWebViewKeyListener(RdoWebViewActivity rdoWebViewActivity)
  {
    activity = rdoWebViewActivity;
  }
  
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // 4 is KeyEvent.KEYCODE_BACK. Both the down and up events are consumed, but only the down goes
    // back, so one press steps back one page. With no history the key passes on.
    if ((keyCode == 4) && (activity.webView.canGoBack()))
    {
      if (event.getAction() == KeyEvent.ACTION_DOWN)
      {
        activity.webView.goBack();
      }
      return true;
    }
    return false;
  }
}
