/*
 * Fetches config info in the background for SplashActivity and saves its monthly book count in
 * preferences under monthly_book_number. A failed fetch yields null and nothing is written.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.ConfigInfo;

final class ConfigFetchTask extends BaseAsyncTask {
    private SplashActivity activity;

    ConfigFetchTask(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Any exception is printed and turned into null, so onPostExecute can skip saving.
     */
    private ConfigInfo fetchConfig() {
        try {
            return activity.api.getApi().getConfigInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchConfig();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ConfigInfo info = (ConfigInfo) result;
        super.onPostExecute(info);
        // Saving needs both the info and its update reward to be non-null.
        if ((info != null) && (info.getUpdateReward() != null)) {
            com.arcsoft.hpay100.util.PreferenceUtil.putInt(this.activity, "monthly_book_number", info.getMonthlyBookCount());
        }
    }
}
