/*
 * Fetches the pay balance for the string in params[0] off the main thread. On the main thread it
 * stores the coin and voucher balances in preferences, in the purchase screen's fields and in its
 * two labels, and then clears the two application flags. A failed request changes nothing, and a
 * not-ok answer only shows a toast.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** Fetches the balance for params[0], keeps its coins and vouchers, and shows them. */
final class BalanceLoadTask extends BaseAsyncTask {
    private final CartoonBatchUIActivity activity;

    BalanceLoadTask(CartoonBatchUIActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // Any exception, not only an I/O one, becomes null, so the result handler returns
            // without a message.
            return ApiClient.getApi().getPayBalance((String) params[0], false);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        PayBalance balance = (PayBalance) result;
        if (balance == null) {
            return;
        }
        if (!balance.isOk()) {
            // The code TOKEN_INVALID gets its own message telling the user to sign out and retry;
            // any other refusal asks them to fetch the balance again.
            ToastUtil.show(activity, "TOKEN_INVALID".equals(balance.getCode()) ? "帐号无效或过期，请退出登录后重试" : "更新余额失败，请重新获取");
            return;
        }
        PreferenceUtil.putInt(activity, "user_corn_balance", balance.getBalance());
        PreferenceUtil.putInt(activity, "user_voucher_balance", balance.getVoucherBalance());
        activity.cornBalance = balance.getBalance();
        activity.voucherBalance = balance.getVoucherBalance();
        activity.cornBalanceText.setText(activity.cornBalance + "书币");
        activity.voucherText.setText(activity.voucherBalance + "书币");
        MyApplication.returnedFromRecharge = false;
        MyApplication.fromTaskCenter = false;
    }
}
