/*
 * Once an account is present, fetches the monthly plans in the background and takes the first one.
 * It stores that plan and the origin on MyApplication, subscribes to the event bus and starts a
 * WeChat monthly payment. When PayFinishEvent arrives it unsubscribes and clears the origin. On
 * success it opens the success page with the plan's months, voucher and price. pay is the entry
 * point, since it sets the origin before start.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.pay.weixin.MonthWxPayStarter;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.ui.OPenMonthlySuccessActivity;
import com.squareup.otto.Subscribe;

import java.io.IOException;

/**
 * Monthly subscription by WeChat Pay, after sign-in: loads the monthly plan, pays it, and when the
 * payment is reported paid opens the success page.
 */
public final class MonthlyPayHelper extends ActivityTask {
    private String origin;
    private MonthChargePlan plan;

    public MonthlyPayHelper(Activity activity) {
        super(activity, "正在获取包月方案...");
    }

    public final void pay(String origin) {
        // When requireAccount returns null, it stops here, so no plan is loaded.
        if (UserSession.requireAccount(activity) != null) {
            this.origin = origin;
            start();
        }
    }

    @Override
    protected final Object runInBackground(Object[] params) {
        try {
            return ApiClient.getApi().getMonthlyPlans();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        MonthChargePlan[] plans = (MonthChargePlan[]) result;
        // Null (the IOException case) and an empty array both end in the toast, without
        // registering for payment events.
        if (plans == null || plans.length == 0) {
            ToastUtil.show(activity, "获取包月方案失败，请检查网络后重试");
            return;
        }
        plan = plans[0];
        MyApplication.getInstance().monthlyInfo = plan;
        MyApplication.getInstance().chargeOrigin = origin;
        // Registering only right before the payment starts means onPayFinish can only run once
        // plan is set.
        BusProvider.getInstance().register(this);
        new MonthWxPayStarter(activity).startMonthPay(plan);
    }

    @Subscribe
    public void onPayFinish(PayFinishEvent event) {
        // Unregisters first, so each registration handles a single payment result.
        BusProvider.getInstance().unregister(this);
        MyApplication.getInstance().chargeOrigin = null;
        if (event.isSuccess()) {
            activity.startActivity(new Intent(activity, OPenMonthlySuccessActivity.class)
                    .putExtra("month", plan.getMonthly()).putExtra("voucher", plan.getVoucher()).putExtra("price", plan.getPrice()));
        }
    }
}
