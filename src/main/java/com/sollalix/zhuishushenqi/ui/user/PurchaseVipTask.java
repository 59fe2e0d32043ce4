/*
 * Buys a remove-ad plan with coins while ActivityTask shows a progress message, then handles the
 * answer in onPostExecute. Null means the request failed. On success the due time is saved under
 * "remove_ad_duration" and an AccountUpdateEvent is posted, which makes a registered
 * PayAccountActivity reload the balance. The codes TOKEN_INVALID and BALANCE_NOT_ENOUGH each get
 * their own handling, and any other failure gets a generic toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.AccountUpdateEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.UserVipInfo;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.PayDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

/**
 * Buys the remove-ad plan {token, planId} with coins; the server checks the balance.
 */
final class PurchaseVipTask extends ActivityTask {
    private RemoveAdActivity removeAdActivity;

    PurchaseVipTask(RemoveAdActivity removeAdActivity, Activity activity, String msg) {
        super(activity, msg);
        this.removeAdActivity = removeAdActivity;
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        try {
            // The parameters are the token first and the plan id second.
            return ApiClient.getApi().purchaseVipPlan((String) params[0], (String) params[1]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        UserVipInfo info = (UserVipInfo) result;
        if (info == null) {
            ToastUtil.show(removeAdActivity, "购买失败，请检查网络后重试");
        } else if (info.isOk()) {
            // Saves the server's due value in milliseconds.
            PreferenceUtil.putLong(removeAdActivity, "remove_ad_duration", info.getDueInMs());
            BusProvider.getInstance().post(new AccountUpdateEvent());
            ToastUtil.show(removeAdActivity, "购买成功");
        } else if ("TOKEN_INVALID".equals(info.getCode())) {
            // UserSession handles the invalid token before the toast asks the user to sign out and
            // retry.
            UserSession.onTokenInvalid(removeAdActivity);
            ToastUtil.show(removeAdActivity, "帐号无效或过期，请退出登录后重试");
        } else if ("BALANCE_NOT_ENOUGH".equals(info.getCode())) {
            ToastUtil.show(removeAdActivity, "余额不足，请先充值");
            // The charge dialog opens straight after the toast so the user can top up without
            // leaving the screen.
            new PayDialog(removeAdActivity).show();
        } else {
            ToastUtil.show(removeAdActivity, "购买失败");
        }
    }
}
