/*
 * Fetches the pay balance for a token in the background and shows coins, vouchers and bean
 * vouchers on PayAccountActivity's three balance views. runInBackground sends the first parameter
 * as the token, and onPostExecute either fills the views or reports an invalid token.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class BalanceQueryTask extends ActivityTask {
    private PayAccountActivity activity;

    public BalanceQueryTask(PayAccountActivity paramActivity, Activity activity, String msg) {
        super(activity, msg);
        this.activity = paramActivity;
    }

    public BalanceQueryTask(PayAccountActivity paramActivity, Activity activity) {
        super(activity);
        this.activity = paramActivity;
    }

    @Override
    public final Object runInBackground(Object[] param) {
        return queryBalance((String[]) param);
    }

    /**
     * An IOException is printed and becomes null, which onPostExecute ignores without any message.
     */
    private PayBalance queryBalance(String... params) {
        try {
            return ApiClient.getApi().getPayBalance(params[0], false);
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        PayBalance balance = (PayBalance) result;
        if (balance != null) {
            if (balance.isOk()) {
                // Each amount gets a unit suffix, so a balance of 120 shows as "120枚".
                activity.balanceView.setBalance(balance.getBalance() + "枚");
                activity.voucherView.setBalance(balance.getVoucherCount() + "张");
                activity.beanView.setBalance(balance.getBeanVoucherBalance() + "豆");
            } else if ("TOKEN_INVALID".equals(balance.getCode())) {
                ToastUtil.show(activity, "帐号无效或过期，请退出登录后重试");
            }
        }
    }
}
