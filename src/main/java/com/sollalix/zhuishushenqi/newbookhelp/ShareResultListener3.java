/*
 * Turns each share outcome into a short toast on the detail activity, reached through the option
 * listener and its share click listener: one message for completion, one for error and one for
 * cancellation. The platform, action code, result map and throwable are not used.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareResultListener3 implements PlatformActionListener
{
  private ShareOptionListener optionListener;

  ShareResultListener3(ShareOptionListener optionListener)
  {
    this.optionListener = optionListener;
  }

  @Override
  public final void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    ToastUtil.show(this.optionListener.shareClickListener.activity, "分享成功");
  }

  @Override
  public final void onError(Platform platform, int action, Throwable throwable)
  {
    ToastUtil.show(this.optionListener.shareClickListener.activity, "分享失败");
  }

  @Override
  public final void onCancel(Platform platform, int action)
  {
    ToastUtil.show(this.optionListener.shareClickListener.activity, "取消分享");
  }
}
