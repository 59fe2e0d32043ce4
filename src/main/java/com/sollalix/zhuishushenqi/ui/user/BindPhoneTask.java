/*
 * Posts the token, phone and code to the bind-phone API in the background and reports the outcome.
 * runInBackground casts the three strings in the order the activity passes them to start. An
 * IOException becomes null, and onPostExecute treats null as a network failure.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.model.SmsCodeResult;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

/** Binds the phone {token, phone, code}; the task centre then reloads and offers the task's reward. */
final class BindPhoneTask extends ActivityTask {

    BindPhoneTask(BindPhoneActivity activity) {
        super(activity, "正在绑定...");
    }

    @Override
    protected Object runInBackground(Object[] params) {
        try {
            return ApiClient.getApi().bindPhone((String) params[0], (String) params[1], (String) params[2]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        SmsCodeResult bound = (SmsCodeResult) result;
        if (bound == null) {
            ToastUtil.show(activity, "绑定失败，请检查网络后重试");
        } else if (!bound.isOk()) {
            // A failed result with code PHONE_BOUND means the number is tied to another account.
            // Every other failure code is reported as a wrong verification code.
            ToastUtil.show(activity, "PHONE_BOUND".equals(bound.getCode()) ? "该手机号已绑定其他账号" : "验证码错误");
        } else {
            ToastUtil.show(activity, "绑定成功");
            // Subscribers on the bus get a ReloadEvent before this screen closes, so they can
            // refresh.
            BusProvider.getInstance().post(new ReloadEvent());
            activity.finish();
        }
    }
}
