/*
 * Receives the result of a batch purchase for a BuyPageView and shows a toast for it. On success
 * it stores the new balances and chapter keys before calling onPaySucceeded; every failure path
 * ends in onPayFailed.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class BuyResultCallback
  implements ImageLoadCallback
{
  final BuyPageView buyView;

  BuyResultCallback(BuyPageView buyView)
  {
    this.buyView = buyView;
  }

  public final void onFailure(Object result)
  {
    ToastUtil.show(this.buyView.activity, "购买失败");
    this.buyView.activity.runOnUiThread(new BuyFailRunnable(this));
  }

  public final void onSuccess(Object result)
  {
    if (result != null)
    {
      BatchPayResponse response = (BatchPayResponse)result;
      if (response.isOk())
      {
        // Each new balance is the page's field minus what the response used; for example, 50 coins
        // minus 45 used stores 5. The page's own fields are not updated.
        PreferenceUtil.putInt(MyApplication.getInstance(), "user_corn_balance", this.buyView.currencyBalance - response.getUseCurrency());
        PreferenceUtil.putInt(MyApplication.getInstance(), "user_voucher_balance", this.buyView.voucherBalance - response.getUseVoucher());
        this.buyView.saveChapterKeys(response);
        ToastUtil.show(this.buyView.activity, "购买成功");
        this.buyView.onPaySucceeded();
      }
      else
      {
        // Only the code BALANCE_NOT_ENOUGH gets the balance toast; any other code gets the general
        // failure toast.
        ToastUtil.show(this.buyView.activity, "BALANCE_NOT_ENOUGH".equals(response.getCode()) ? "账号余额不足" : "购买失败");
        this.buyView.onPayFailed();
      }
    }
    else
    {
      ToastUtil.show(this.buyView.activity, "购买失败");
      this.buyView.onPayFailed();
    }
  }
}
