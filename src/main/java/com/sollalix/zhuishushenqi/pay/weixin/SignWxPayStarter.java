/*
 * Starts a WeChat payment for a SignPayPlan: the constructor creates an IWXAPI with no app id for
 * SignWxPayTask to register and send through, and startSignPay runs that task on the context,
 * which must be an Activity.
 */
package com.sollalix.zhuishushenqi.pay.weixin;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sollalix.zhuishushenqi.model.SignPayPlan;

public final class SignWxPayStarter
{
  final IWXAPI api;
  private Context context;

  public SignWxPayStarter(Context context)
  {
    this.context = context;
    this.api = WXAPIFactory.createWXAPI(this.context, null);
  }

  public final void startSignPay(SignPayPlan plan)
  {
    new SignWxPayTask(this, (Activity)this.context, "正在发起微信支付").start(new SignPayPlan[] { plan });
  }
}
