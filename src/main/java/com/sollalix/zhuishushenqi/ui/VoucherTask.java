/*
 * Requests the pay balance off the main thread. On a good answer it stores the voucher balance and
 * the monthly-subscription state in preferences, then posts AccountUpdateEvent so account views
 * can refresh.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.AccountUpdateEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.task.ActivityTask;

import java.io.IOException;

/**
 * After a monthly subscription: reloads the balance {token} with the vouchers it gave and the
 * monthly state.
 */
final class VoucherTask extends ActivityTask {

    /**
     * The success activity argument is not kept; only the activity handed to the base task is used
     * later.
     */
    VoucherTask(OPenMonthlySuccessActivity successActivity, Activity activity) {
        super(activity);
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        try {
            // params[0] is the token string. A network IOException yields null, which
            // onPostExecute skips.
            return ApiClient.getApi().getPayBalance((String) params[0], true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        PayBalance balance = (PayBalance) result;
        // A null or not-ok balance writes nothing and posts no event.
        if (balance != null && balance.isOk()) {
            PreferenceUtil.putInt(activity, "user_voucher_balance", balance.getVoucherBalance());
            PreferenceUtil.putBoolean(activity, "user_account_monthly", balance.isMonthly());
            PreferenceUtil.putLong(activity, "user_account_monthly_time", balance.getMonthly());
            BusProvider.getInstance().post(new AccountUpdateEvent());
        }
    }
}
