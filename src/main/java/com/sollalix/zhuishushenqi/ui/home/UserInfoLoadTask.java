/*
 * Runs the profile request for the mine tab in the background, then on the main thread either
 * updates the view and the saved copy or warns about an invalid token.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

/** Loads the profile (params: the token), shows it on the mine tab and keeps it with the account. */
final class UserInfoLoadTask extends ActivityTask {

    private final HomeUserInfoFragment fragment;

    UserInfoLoadTask(HomeUserInfoFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Object runInBackground(Object[] params) {
        try {
            return ApiClient.getInstance().getUserInfo(((String[]) params)[0]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The pull-to-refresh is stopped before any check, so the spinner ends even when the
        // request failed.
        fragment.refreshScrollView.onRefreshComplete();
        UserInfo info = (UserInfo) result;
        // Null means the request threw, and nothing is shown.
        if (info == null) {
            return;
        }
        if (info.isOk()) {
            HomeUserInfoFragment.showUserInfo(fragment, info);
            HomeUserInfoFragment.saveUserInfo(fragment, info);
        } else if ("TOKEN_INVALID".equals(info.getCode())) {
            ToastUtil.show(fragment.activity, "帐号无效或过期，请退出登录后重试");
        }
    }
}
