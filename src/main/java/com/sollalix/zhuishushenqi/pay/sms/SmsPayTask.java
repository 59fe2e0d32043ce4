/*
 * Runs one SMS payment attempt as an ActivityTask: runInBackground asks the server to create an
 * order for the given amount, and onPostExecute hands an OK order to a_2.a together with a
 * PayCallback. A launch that returns normally posts PayStartEvent with the order id on the shared
 * bus. A network failure, a TOKEN_INVALID code, an exception from the launch or cancellation each
 * post PayFinishEvent(false) instead.
 */
package com.sollalix.zhuishushenqi.pay.sms;

import android.app.Activity;

import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.YyfPayOrder;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

public final class SmsPayTask extends ActivityTask
{
  /**
   * Kept only to be handed to the PayCallback built when the payment is launched.
   */
  private SmsPayStarter starter;

  public SmsPayTask(SmsPayStarter starter, Activity activity)
  {
    super(activity);
    this.starter = starter;
  }

  @Override
  public final Object runInBackground(Object[] params)
  {
    // Expects the Float[] that SmsPayStarter.startPay passes to start; only its first element is
    // used.
    return requestPayOrder((Float[]) params);
  }

  /**
   * Reads the session token first, then creates the order for amounts[0]; on IOException the
   * method falls through to return null.
   */
  private static YyfPayOrder requestPayOrder(Float[] amounts) {
    String token = UserSession.getAccount().getToken();
    try {
      ApiClient.getInstance();
      YyfPayOrder order = ApiClient.getApi().createYyfPayOrder(token, amounts[0].floatValue());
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
    // Cancellation still closes the payment flow for bus listeners, reported as unsuccessful.
    BusProvider.getInstance().post(new PayFinishEvent(false));
  }

  @Override
  public final void onPostExecute(Object result)
  {
    YyfPayOrder order = (YyfPayOrder)result;

    if (order != null) {
      if (order.isOk()) {
        YyfPayOrder.PayOrder payOrder = order.getPayOrder();

        try {
          // Launches the payment with the server-issued order id and the pay code, amount and name
          // from the nested PayOrder; PayStartEvent below is posted only if this call does not
          // throw.
          com.arcsoft.hpay100.a_2.a((Activity)this.activity, 0, order.getOrderId(), payOrder
            .getSpPayCode(), payOrder.getAmount(), payOrder
            .getPayName(), new PayCallback(this.starter, (byte)0));

          BusProvider.getInstance().post(new PayStartEvent(order.getOrderId()));
        } catch (Exception e) {
          // Any exception from the launch becomes a failed finish plus the network-error toast,
          // the same result as a null order.
          BusProvider.getInstance().post(new PayFinishEvent(false));
          ToastUtil.show(this.activity, "发起支付失败，请重试或检查网络！");
        }

      }
      else if ("TOKEN_INVALID".equals(order.getCode()))
      {
        // A rejected token is handed to UserSession before the failure is posted and the
        // account-invalid toast is shown.
        UserSession.onTokenInvalid(this.activity);
        BusProvider.getInstance().post(new PayFinishEvent(false));
        ToastUtil.show((Activity)this.activity, "帐号无效或过期，请退出登录后重试");
      }
    }
    else {
      // A null order comes from the IOException branch of requestPayOrder or from a null server
      // response.
      BusProvider.getInstance().post(new PayFinishEvent(false));
      ToastUtil.show(this.activity, "发起支付失败，请重试或检查网络！"); }
  }
}
