/*
 * Share result listener that shows a toast on the fragment's activity when a share is cancelled or
 * fails. A completed share shows nothing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareCallback
  implements PlatformActionListener
{
  private ShareAction shareAction;

  /**
   * Holds the action rather than the activity, and looks the activity up through the action's
   * fragment each time a callback fires.
   */
  ShareCallback(ShareAction paramShareAction)
  {
    this.shareAction = paramShareAction;
  }

  @Override
  public final void onCancel(Platform paramPlatform, int paramInt)
  {
    ToastUtil.show(this.shareAction.fragment.activity, "分享取消");
  }

  @Override
  public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
  }

  @Override
  public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    ToastUtil.show(this.shareAction.fragment.activity, "分享失败");
  }
}
