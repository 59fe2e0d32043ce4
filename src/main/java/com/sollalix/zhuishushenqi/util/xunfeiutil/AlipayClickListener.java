/*
 * Handles a tap on the pay panel's "alipay" option. If the checker reports the app installed and a
 * plan is selected, it starts payment through PayLauncher; if the app is missing, it shows a toast
 * instead. Either way the panel is then closed.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.view.View;

import com.sollalix.zhuishushenqi.pay.alipay.AlipayInstalledChecker;
import com.sollalix.zhuishushenqi.util.PayLauncher;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class AlipayClickListener
  implements View.OnClickListener
{
  private SpeakerSetting setting;

  AlipayClickListener(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  public final void onClick(View paramView)
  {
    if (new AlipayInstalledChecker(this.setting).isInstalled())
    {
      // With no plan selected nothing is launched, but the panel still closes below.
      if (this.setting.payPlan != null)
      {
        PayLauncher localPayLauncher = new PayLauncher(this.setting);
        localPayLauncher.launch("alipay", this.setting.payPlan);
      }
    }
    else
      ToastUtil.show(this.setting, "请先安装支付宝客户端");
    // This runs on every branch, so the panel hides whether payment started, was skipped or the
    // app was missing; the flag is cleared to match.
    this.setting.hidePayPlan();
    this.setting.payPanelVisible = false;
  }
}
