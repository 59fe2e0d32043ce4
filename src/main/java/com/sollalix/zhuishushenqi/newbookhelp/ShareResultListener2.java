/*
 * Shows one toast for each share outcome: cancelled, completed or failed. It reaches the detail
 * activity through ShareMenuListener and its outer DetailMoreClickListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareResultListener2
  implements PlatformActionListener
{
  private ShareMenuListener outer;

  ShareResultListener2(ShareMenuListener paramShareMenuListener)
  {
    this.outer = paramShareMenuListener;
  }

  public final void onCancel(Platform paramPlatform, int paramInt)
  {
    ToastUtil.show(this.outer.outer.activity, "取消分享");
  }

  /**
   * The platform, action code and result map are ignored; every completion shows the same toast.
   */
  public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
    ToastUtil.show(this.outer.outer.activity, "分享成功");
  }

  /**
   * The error is not logged or inspected; only a failure toast is shown.
   */
  public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    ToastUtil.show(this.outer.outer.activity, "分享失败");
  }
}
