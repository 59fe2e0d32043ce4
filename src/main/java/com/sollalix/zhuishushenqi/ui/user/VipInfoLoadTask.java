package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UserVipBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

/**
 * Loads the VIP level for the token in params[0] and shows it; a failure leaves the page as it is.
 */
final class VipInfoLoadTask extends BaseAsyncTask {
    private UserVIPActivity activity;

    VipInfoLoadTask(UserVIPActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            return ApiClient.getApi().getVipLevel((String) params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        UserVIPActivity.showVipInfo(activity, (UserVipBean) result);
    }
}
