/*
 * Asks the server whether a payment has gone through, sending the first parameter along with
 * PayAccountActivity's token. If the charge order is completed, it starts BalanceQueryTask with a
 * progress message to refresh the asset views. Otherwise it tells the user that no result was
 * found yet.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayResult;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class QueryPayResultTask extends ActivityTask {
    private PayAccountActivity activity;

    public QueryPayResultTask(PayAccountActivity paramActivity, Activity activity, String msg) {
        super(activity, msg);
        this.activity = paramActivity;
    }

    @Override
    public final Object runInBackground(Object[] params) {
        return queryPayResult((String[]) params);
    }

    private PayResult queryPayResult(String... params) {
        try {
            return ApiClient.getApi().getPayResult(params[0], activity.token);
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        PayResult localPayResult = (PayResult) result;
        // A null result after an IOException, a missing charge order and an unfinished order all
        // take the else branch.
        if ((localPayResult != null) && (localPayResult.getChargeOrder() != null) && (localPayResult.getChargeOrder().isCompleted())) {
            new BalanceQueryTask(activity, activity, "正在更新资产信息...").start(new String[]{activity.token});
        } else {
            ToastUtil.show(activity, "未查到支付结果，请稍候更新");
        }
    }
}
