/*
 * Fetches invite data for [user agent, token] on a background thread; ActivityLifecycleTracker
 * starts it on the first activity start. On the UI thread it stores the springboard query and the
 * promoter id in preferences. It then either toasts a login prompt, posts InviteHongBaoEvent while
 * the splash screen is current, or starts HongBaoTask. Last, for a logged-in user with a stored
 * id, it starts BindPromoterTask whatever the fetch returned.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.text.TextUtils;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.InviteHongBaoEvent;
import com.sollalix.zhuishushenqi.model.InviteIDBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

final class InviteIdTask extends BaseAsyncTask {

    private MyApplication application;

    private InviteIdTask(MyApplication application) {
        this.application = application;
    }

    InviteIdTask(MyApplication application, byte bytes) {
        this(application);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestInviteId((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        final InviteIDBean bean = (InviteIDBean) obj;
        super.onPostExecute(bean);
        // A null bean after a network failure, or one that is not ok, skips storage but still
        // reaches the binding step below, which may use an id stored on an earlier run.
        if (bean != null && bean.isOk() && bean.getDoc() != null) {
            String key = bean.getDoc().getPromoter();
            String query = bean.getQuery();
            LogUtils.debug("Hollis", "" + query);
            // A null query leaves any previously stored query in place.
            if (query != null) {
                PreferenceUtil.putString(MyApplication.getInstance(), "springboard_query", query);
            }
            if (key != null) {
                // 邀请红包任务，邀请码的存储
                LogUtils.debug("Hollis", "");
                // This overwrites any earlier id; HongBaoTask's toast path later resets it to "".
                PreferenceUtil.putString(MyApplication.getInstance(), "invite_hongbao_id", key);
                // 用户登录状态下，红包模块弹框
                if (UserSession.getAccount() == null || UserSession.getAccount().getToken() == null) {
                    //用户没有登录
                    if (application.foregroundActivity != null) {
                        ToastUtil.show(application.foregroundActivity, "登录后，即可参与答题领红包活动，现金等你拿哟!");
                    }
                } else {
                    // Read back just after the write, so this is non-empty unless the promoter id
                    // itself was empty.
                    String s1 = PreferenceUtil.getString(MyApplication.getInstance(), "invite_hongbao_id", "");
                    if (!"".equals(s1)) {
                        // the weakly held activity may be gone by now; then the red packet is asked for at once
                        Activity current = application.currentActivity.get();
                        LogUtils.debug("Hollis", "mCurrentActivity = " + current);
                        // While the splash screen is current, no request is made here; the event
                        // is posted for bus subscribers instead.
                        if (current != null && current.getLocalClassName().contains("SplashActivity")) {
                            BusProvider.getInstance().post(new InviteHongBaoEvent());
                            LogUtils.debug("Hollis", "Myapplication不弹框");
                        } else {
                            // Set before the request starts; ActivityLifecycleTracker clears it
                            // when the app goes to the background.
                            MyApplication.hongBaoRequested = true;
                            String s = PreferenceUtil.getString(MyApplication.getInstance(), "springboard_query", "");
                            // The order must match HongBaoTask's parameters: token, invite id,
                            // then the stored query, which defaults to "".
                            new HongBaoTask(application, (byte) 0).start(new String[] { UserSession.getAccount().getToken(), s1, s });
                        }
                    }
                }
            }
        }
        // 已登录时绑定邀请人
        if (UserSession.isLoggedIn()) {
            // This runs even when the fetch failed, so a promoter id stored earlier can still be
            // bound.
            String s1 = PreferenceUtil.getString(MyApplication.getInstance(), "invite_hongbao_id", "");
            if (!TextUtils.isEmpty(s1)) {
                // The order [promoter id, token] matches bindPromoter(params[0], params[1]).
                new BindPromoterTask(this, (byte) 0).start(new String[] { s1, UserSession.getAccount().getToken() });
            }
        }
    }

    private static InviteIDBean requestInviteId(String... strArr) {
        InviteIDBean inviteIdbean = null;
        try {
            LogUtils.debug("Hollis", "");
            ApiClient.init();
            // An IOException gives null; any other exception propagates.
            return ApiClient.getApi().getInviteId(strArr[0], strArr[1]);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return inviteIdbean;
    }
}
