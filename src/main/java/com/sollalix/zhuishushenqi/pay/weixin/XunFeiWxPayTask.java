/*
 * Runs a WeChat payment for an XunFeiPayPlan: runInBackground creates an order from the plan's
 * pack id, price and res id plus the session token, and onPostExecute sends an OK order to WeChat
 * as a PayReq through the starter's IWXAPI, then posts PayStartEvent. A null order, a
 * TOKEN_INVALID code or cancellation posts PayFinishEvent(false). No analytics event is reported
 * here.
 */
package com.sollalix.zhuishushenqi.pay.weixin;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.WXPayOrder;
import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

public final class XunFeiWxPayTask extends ActivityTask
{
  private XunFeiWxPayStarter starter;

  public XunFeiWxPayTask(XunFeiWxPayStarter starter,  Activity activity,  String message)
  {
    super(activity, message);
    this.starter = starter;
  }

  @Override
  public final Object runInBackground(Object[] params)
  {
    return requestXunFeiOrder((XunFeiPayPlan[]) params);
  }

  /**
   * Sends getPackId, getPrice and getResId of the first plan with the token; an IOException ends
   * in a null return.
   */
  private static WXPayOrder requestXunFeiOrder(XunFeiPayPlan[] plans) {
    String token = UserSession.getAccount().getToken();
    try {
      ApiClient.getInstance();
      WXPayOrder order = ApiClient.getApi().createXunFeiWxPayOrder(token, plans[0].getPackId(), plans[0].getPrice(), plans[0].getResId());
      return order;
    } catch (IOException e) {
      // a null order is reported as a failed payment
    }
    return null;
  }

  @Override
  public final void onCancelled()
  {
    super.onCancelled();
    // Cancellation is reported to listeners as an unsuccessful finish.
    BusProvider.getInstance().post(new PayFinishEvent(false));
  }

  @Override
  public final void onPostExecute(Object result)
  {
    WXPayOrder order = (WXPayOrder)result;

    if (order != null)
    {
      if (order.isOk()) {
        // Every PayReq field, the signature included, is copied from the server order; nothing is
        // computed locally.
        PayReq req = new PayReq();
        WXPayOrder.PayOrder payOrder = order.getPayOrder();
        req.appId = payOrder.getAppid();
        req.partnerId = payOrder.getPartnerid();
        req.prepayId = payOrder.getPrepayid();
        req.packageValue = payOrder.getXpackage();
        req.nonceStr = payOrder.getNoncestr();
        req.timeStamp = payOrder.getTimestamp();
        req.sign = payOrder.getSign();
        Log.e("MonthWx", ">>>>>>>");
        // Registration must come before sendReq because the starter's api was created with a null
        // app id.
        this.starter.api.registerApp(payOrder.getAppid());
        Log.e("MonthWx", ">>>>>>>" + payOrder.getAppid());
        this.starter.api.sendReq(req);
        Log.e("MonthWx", "send request");

        // Only signals that the request was handed to WeChat.
        BusProvider.getInstance().post(new PayStartEvent(order.getOrderId()));
      } else if ("TOKEN_INVALID".equals(order.getCode())) {
        // A rejected token is handed to UserSession before the failure is posted and the
        // account-invalid toast shown.
        UserSession.onTokenInvalid(this.activity);
        BusProvider.getInstance().post(new PayFinishEvent(false));
        ToastUtil.show((Activity)this.activity, "帐号无效或过期，请退出登录后重试");
      }
    }
    else {
      // Null means the order request threw IOException or the server returned nothing.
      BusProvider.getInstance().post(new PayFinishEvent(false));
      ToastUtil.show(this.activity, "发起支付失败，请重试或检查网络！");
    }
  }
}
