/*
 * Starts a WeChat charge payment: the constructor creates an IWXAPI with no app id, which
 * ChargeWxPayTask registers with the order's app id and sends through, and startChargePay runs
 * that task for one plan on the context cast to Activity.
 */
package com.sollalix.zhuishushenqi.pay.weixin;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sollalix.zhuishushenqi.model.ChargePlan;

public final class ChargeWxPayStarter
{
  final IWXAPI api;
  private Context context;

  public ChargeWxPayStarter(Context context)
  {
    this.context = context;
    this.api = WXAPIFactory.createWXAPI(this.context, null);
  }

  public final void startChargePay(ChargePlan plan)
  {
    new ChargeWxPayTask(this, (Activity)this.context, "正在发起微信支付")
      .start(new ChargePlan[] { plan });
  }

  /**
   * Builds its own IWXAPI, so it works without an instance; true only when WeChat is installed and
   * supports the API.
   */
  public static boolean isWxAvailable(Context context)
  {
    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "");

    return (wxApi.isWXAppInstalled()) && (wxApi.isWXAppSupportAPI());
  }
}
