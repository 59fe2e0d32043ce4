/*
 * Asks the server, in the background, for the pay result of the charge screen's payId, using the
 * signed-in token. Back on the main thread, a completed order toasts success and closes the
 * screen. Anything else toasts that no result was found yet.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayResult;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

/**
 * After a payment reported as failed, asks the server whether the order was paid after all.
 */
final class ChargeResultTask extends ActivityTask {
    private NewChargeActivity chargeActivity;

    ChargeResultTask(NewChargeActivity chargeActivity, Activity activity) {
        super(activity, "正在查询支付结果...");
        this.chargeActivity = chargeActivity;
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        try {
            return ApiClient.getApi().getPayResult(chargeActivity.payId, UserSession.getToken());
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure yields null, which onPostExecute reports as no result found.
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        PayResult payResult = (PayResult) result;
        // A null result, a missing order or an order not yet completed all fall to the not-found
        // toast, and the screen stays open.
        if (payResult != null && payResult.getChargeOrder() != null && payResult.getChargeOrder().isCompleted()) {
            ToastUtil.show(chargeActivity, "充值成功");
            chargeActivity.finish();
        } else {
            ToastUtil.show(chargeActivity, "未查到支付结果，请稍候更新");
        }
    }
}
