/*
 * Creates a WeChat charge order on the server and, when it comes back OK, copies its fields into a
 * PayReq and sends it through the starter's IWXAPI. runInBackground does the network call with the
 * session token and the plan id; onPostExecute registers the order's app id, sends the request,
 * reports an analytics event and posts PayStartEvent. A null order, a TOKEN_INVALID code or
 * cancellation posts PayFinishEvent(false).
 */
package com.sollalix.zhuishushenqi.pay.weixin;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.WXPayOrder;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

public final class ChargeWxPayTask extends ActivityTask
{
  /**
   * Its api field is the object built in ChargeWxPayStarter's constructor, so registration and
   * sending share one IWXAPI.
   */
  private ChargeWxPayStarter starter;

  public ChargeWxPayTask(ChargeWxPayStarter starter, Activity activity, String message)
  {
    super(activity, message);
    this.starter = starter;
  }

  @Override
  public final Object runInBackground(Object[] params)
  {
    return requestChargeOrder((ChargePlan[]) params);
  }

  /**
   * Only the first plan's id is sent with the token; an IOException ends in a null return.
   */
  private static WXPayOrder requestChargeOrder(ChargePlan[] plans) {
    String token = UserSession.getAccount().getToken();
    try {
      ApiClient.getInstance();
      WXPayOrder order = ApiClient.getApi().createChargeWxPayOrder(token, plans[0].get_id());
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
    BusProvider.getInstance().post(new PayFinishEvent(false));
  }

  @Override
  public final void onPostExecute(Object result)
  {
    WXPayOrder order = (WXPayOrder)result;

    if (order != null)
    {
      if (order.isOk()) {
        // No field is computed locally: every value, the signature included, is taken from the
        // server's PayOrder.
        PayReq req = new PayReq();
        WXPayOrder.PayOrder payOrder = order.getPayOrder();
        req.appId = payOrder.getAppid();
        req.partnerId = payOrder.getPartnerid();
        req.prepayId = payOrder.getPrepayid();
        req.packageValue = payOrder.getXpackage();
        req.nonceStr = payOrder.getNoncestr();
        req.timeStamp = payOrder.getTimestamp();
        req.sign = payOrder.getSign();
        String appId = payOrder.getAppid();
        Log.e("", "send >>>>");

        ChargeWxPayStarter starter = this.starter;

        // registerApp has to precede sendReq, because the starter created the api with a null app
        // id.
        starter.api.registerApp(appId);
        starter.api.sendReq(req);
        Log.e("", "appIdappId");
        Log.e("", "send request");

        // Event "44" carries the order id, MyApplication.lastChargePrice as a string and "0",
        // together with the current event source.
        HashMap params = new HashMap();
        params.put("param1", order.getOrderId());
        params.put("param2", MyApplication.lastChargePrice + "");
        params.put("param3", "0");
        UserSession.reportEvent(getActivity(), "44", UserSession.getEventSource(), null, params);
        // Posted right after sendReq; this task only reports that the request was sent.
        BusProvider.getInstance().post(new PayStartEvent(order.getOrderId()));
      } else if ("TOKEN_INVALID".equals(order.getCode())) {
        // A rejected token posts the failure and shows the account-invalid toast.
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
