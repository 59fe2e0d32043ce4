/*
 * Starts a WeChat payment for an XunFeiPayPlan: the constructor creates an IWXAPI with no app id
 * that XunFeiWxPayTask registers and sends through, and startXunFeiPay runs that task on the
 * context, which must be an Activity.
 */
package com.sollalix.zhuishushenqi.pay.weixin;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;

public final class XunFeiWxPayStarter
{
  final IWXAPI api;
  private Context context;

  public XunFeiWxPayStarter(Context context)
  {
    this.context = context;
    this.api = WXAPIFactory.createWXAPI(context, null);
  }

  public final void startXunFeiPay(XunFeiPayPlan plan)
  {
    new XunFeiWxPayTask(this, (Activity)this.context, "正在发起微信支付").start(new XunFeiPayPlan[] { plan });
  }
}
