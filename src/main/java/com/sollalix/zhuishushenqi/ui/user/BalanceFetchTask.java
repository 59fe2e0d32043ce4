/*
 * Fetches the user's pay balance off the main thread and, on success, saves the coin, voucher and
 * bean-voucher amounts to preferences and copies the coin and voucher amounts into the batch
 * purchase screen. After a recharge it also re-decides the pay button by comparing those balances
 * with activity.batchCount; otherwise it just confirms with a toast. A null result shows nothing,
 * since any exception during the fetch is swallowed.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.graphics.Color;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.arcsoft.hpay100.util.PreferenceUtil;

final class BalanceFetchTask extends BaseAsyncTask {
    private NewBatchUIActivity activity;

    public BalanceFetchTask(NewBatchUIActivity act, Context context) {
        super(context);
        this.activity = act;
    }

    /**
     * Any exception, including one from a missing params[0], yields null, which onPostExecute
     * ignores.
     */
    private static PayBalance fetchBalance(String... params) {
        PayBalance root = null;
        try {
            ApiClient.init();
            root = ApiClient.getApi().getPayBalance(params[0], false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public final Object doInBackground(Object... params) {
        return fetchBalance((String[])params);
    }

    @Override
    protected final void onPostExecute(Object response) {
        PayBalance balance = (PayBalance) response;
        if (balance != null) {
            if (balance.isOk()) {
                // The stored account balance is the sum of coins and vouchers; the bean-voucher
                // amount is saved separately and left out of that total.
                PreferenceUtil.putInt(activity, "user_account_balance",
                        balance.getBalance()  + balance.getVoucherBalance());
                PreferenceUtil.putInt(activity, "user_corn_balance", balance.getBalance());
                PreferenceUtil.putInt(activity, "user_voucher_balance", balance.getVoucherBalance());
                PreferenceUtil.putInt(activity, "user_bean_balance", balance.getBeanVoucherBalance());
                activity.cornBalance = PreferenceUtil.getInt(activity, "user_corn_balance", 0);
                activity.voucherBalance = PreferenceUtil.getInt(activity, "user_voucher_balance", 0);
                // Example: 30 coins, 20 vouchers and a batchCount of 60 give 50 < 60, so payMode
                // becomes 2 with the no-money label; the flag is then cleared so later refreshes
                // show the toast instead.
                if (MyApplication.returnedFromRecharge) {
                    if (activity.cornBalance + activity.voucherBalance >= activity.batchCount) {
                        activity.payButton.setText(R.string.go_on_buy_str);
                        activity.payButton.setBackgroundColor(Color.parseColor("#FFE40C0C"));
                        activity.payMode = 1;
                    } else {
                        activity.payButton.setText(R.string.no_money_str);
                        activity.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
                        activity.payMode = 2;
                    }
                    MyApplication.returnedFromRecharge = false;
                } else {
                    ToastUtil.show(activity,"更新余额成功");
                }
                // batchFlag holds whether the book allows vouchers, as set by BatchPriceTask from
                // isAllowVoucher.
                if (activity.batchFlag) {
                    activity.discountVoucherText
                            .setText(activity.voucherBalance + "书币");
                }
                activity.banText.setText(activity.cornBalance + "书币");
                return;
            }
            if ("TOKEN_INVALID".equals(balance.getCode())) {
                ToastUtil.show(activity, "帐号无效或过期，请退出登录后重试");
            } else {
                ToastUtil.show(activity, "更新余额失败，请重新获取");
            }
        }
    }
}
