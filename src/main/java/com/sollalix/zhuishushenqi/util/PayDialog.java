/*
 * Fetches the charge types in the background after a sign-in check, and opens the charge screen
 * with one PaySheetItem per type. show() is the entry point. When requireAccount returns null, the
 * sign-in screen opens instead and nothing is fetched.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Top-up: after sign-in, loads the pay ways with their plans (a progress dialog shows meanwhile)
 * and opens the charge screen with them.
 */
public final class PayDialog extends ActivityTask {

    public PayDialog(Activity activity) {
        super(activity, "正在获取充值方式...");
    }

    public final void show() {
        if (UserSession.requireAccount(activity) != null) {
            start();
        }
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        try {
            // An IOException gives null, which onPostExecute treats like an empty array.
            return ApiClient.getApi().getChargeTypes();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        ChargeType[] types = (ChargeType[]) result;
        // Null and empty both end in the same failure toast, and the charge screen is not opened.
        if (types == null || types.length == 0) {
            ToastUtil.show(activity, "获取充值方式失败，请检查网络后重试");
            return;
        }
        ArrayList<PaySheetItem> items = new ArrayList<>();
        for (ChargeType type : types) {
            // Each ChargeType is paired with the value PreferenceUtil.getPayType gives for its
            // type code. Items keep the server's order.
            items.add(new PaySheetItem(PreferenceUtil.getPayType(type.getType()), type));
        }
        activity.startActivity(new Intent(activity, NewChargeActivity.class).putExtra("items", items));
    }
}
