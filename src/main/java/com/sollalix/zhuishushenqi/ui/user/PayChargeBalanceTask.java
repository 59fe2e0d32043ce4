/*
 * Fetches the pay balance for a token and caches its fields in preferences for PayChargeActivity,
 * so other code can read account state without another request. runInBackground sends the first
 * parameter as the token, with true as the API's second argument where BalanceQueryTask passes
 * false. On success onPostExecute saves the membership, new-user and balance values. It shows a
 * toast for an invalid token or a missing response.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class PayChargeBalanceTask extends ActivityTask {
    private PayChargeActivity activity;

    public PayChargeBalanceTask(PayChargeActivity paramPayChargeActivity, Activity activity, String msg) {
        super(activity, msg);
        this.activity = paramPayChargeActivity;
    }

    @Override
    public final Object runInBackground(Object[] params) {
        return queryBalance((String[]) params);
    }

    private static PayBalance queryBalance(String... params) {
        try {
            ApiClient.getInstance();
            return ApiClient.getApi().getPayBalance(params[0], true);
        } catch (IOException localIOException) {
            // The IOException is printed and the method returns null, which onPostExecute reports
            // as a network failure.
            localIOException.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        Object localObject = (PayBalance) result;
        if (localObject != null) {
            if (((PayBalance) localObject).isOk()) {
                PreferenceUtil.putBoolean(activity, "is_new_user", ((PayBalance) localObject).isNewUser());
                PreferenceUtil.putLong(activity, "new_user_overtime", ((PayBalance) localObject).getTime());
                PreferenceUtil.putBoolean(activity, "user_account_monthly", ((PayBalance) localObject).isMonthly());
                PreferenceUtil.putLong(activity, "user_account_monthly_time", ((PayBalance) localObject).getMonthly());
                // The stored total adds coins and vouchers, so a balance of 100 with 20 in
                // vouchers stores 120. The two parts are also saved separately below.
                PreferenceUtil.putInt(activity, "user_account_balance", ((PayBalance) localObject).getBalance() + ((PayBalance) localObject).getVoucherBalance());
                PreferenceUtil.putInt(activity, "user_corn_balance", ((PayBalance) localObject).getBalance());
                PreferenceUtil.putInt(activity, "user_voucher_balance", ((PayBalance) localObject).getVoucherBalance());
                PreferenceUtil.putInt(activity, "user_bean_balance", ((PayBalance) localObject).getBeanVoucherBalance());
            } else if ("TOKEN_INVALID".equals(((PayBalance) localObject).getCode())) {
                ToastUtil.show(activity, "帐号无效或过期，请退出登录后重试");
            }
        } else {
            ToastUtil.show(activity, "获取余额失败，请检查网路后重试");
        }
    }
}
