/*
 * Fetches VIP information for a token and shows its expiry date on PayAccountActivity. On success
 * it also saves the remaining duration in preferences and broadcasts an AccountUpdateEvent. On a
 * token-invalid reply it hands the activity to UserSession.onTokenInvalid and shows a toast, while
 * a null result or any other failure code does nothing visible.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.view.View;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.AccountUpdateEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.UserVipInfo;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

final class VipInfoTask extends BaseAsyncTask {
    private PayAccountActivity activity;

    public VipInfoTask(PayAccountActivity paramActivity, Context context) {
        super(context);
        this.activity = paramActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return queryVipInfo((String[]) params);
    }

    private UserVipInfo queryVipInfo(String... params) {
        try {
            UserVipInfo localUserVipInfo = ApiClient.getApi().getVipInfo(params[0]);
            return localUserVipInfo;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        UserVipInfo userVipInfo = (UserVipInfo) result;
        // The base class's onPostExecute runs first for every result, including null.
        super.onPostExecute(userVipInfo);
        if (userVipInfo != null) {
            if (userVipInfo.isOk()) {
                // The expiry view may be absent, so it is checked before use. The preference write
                // and the event below still run without it.
                if (activity.vipExpireView != null) {
                    // Only a positive remaining time shows a date, formatted as year-month-day;
                    // zero or less hides the view.
                    if (userVipInfo.getDueInMs() > 0L) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        activity.vipExpireView.setText("截止至" + df.format(userVipInfo.getVipExpire()));
                        activity.vipExpireView.setVisibility(View.VISIBLE);
                    } else {
                        activity.vipExpireView.setVisibility(View.GONE);
                    }
                }
                try {
                    // The remaining time is saved unchanged, including zero or negative values. A
                    // failure here or while posting the event is printed and not rethrown.
                    PreferenceUtil.putLong(activity, "remove_ad_duration", userVipInfo.getDueInMs());

                    BusProvider.getInstance().post(new AccountUpdateEvent());
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
                return;
            }
            if ("TOKEN_INVALID".equals(userVipInfo.getCode())) {
                UserSession.onTokenInvalid(activity);
                ToastUtil.show(activity, "帐号无效或过期，请退出登录后重试");
            }
        }
    }
}
