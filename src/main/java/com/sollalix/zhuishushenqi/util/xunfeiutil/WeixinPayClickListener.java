/*
 * Handles a tap on the pay panel's "weixinpay" option. If the app is available and a plan is
 * selected, it starts payment through PayLauncher; if not, it shows a toast. Either way the panel
 * is then closed.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.view.View;

import com.sollalix.zhuishushenqi.pay.weixin.ChargeWxPayStarter;
import com.sollalix.zhuishushenqi.util.PayLauncher;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class WeixinPayClickListener
  implements View.OnClickListener
{
  private SpeakerSetting setting;

  WeixinPayClickListener(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  public final void onClick(View paramView)
  {
    if (ChargeWxPayStarter.isWxAvailable(this.setting))
    {
      // With no plan selected nothing is launched, but the panel still closes below.
      if (this.setting.payPlan != null)
      {
        PayLauncher localPayLauncher = new PayLauncher(this.setting);
        localPayLauncher.launch("weixinpay", this.setting.payPlan);
      }
    }
    else
      ToastUtil.show(this.setting, "请先安装微信客户端");
    // This runs on every branch, so the panel hides whether payment started or not, and the
    // visibility flag is cleared to match.
    this.setting.hidePayPlan();
    this.setting.payPanelVisible = false;
  }
}
