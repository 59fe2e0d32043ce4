/*
 * Requests the intent address in the background for SplashActivity and records a boolean in
 * preferences under support_city. The value is false when the returned city matches the fixed list
 * of three city names, and true otherwise. With no response, no data or no city, the stored value
 * is left unchanged.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.IntentAddressResponse;

final class IntentAddressFetchTask extends BaseAsyncTask {
    private SplashActivity activity;

    private IntentAddressFetchTask(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    IntentAddressFetchTask(SplashActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Any exception is printed and becomes null, which onPostExecute treats as nothing to store.
     */
    private IntentAddressResponse fetchIntentAddress() {
        try {
            return activity.api.getApi().getIntentAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchIntentAddress();
    }

    @Override
    protected final void onPostExecute(Object result) {
        IntentAddressResponse response = (IntentAddressResponse) result;
        super.onPostExecute(response);
        if ((response != null) && (response.getData() != null) && (response.getData().getCity() != null)) {
            // contains tests whether the city is a substring of the joined names, so both 上海市 and
            // the shorter 上海 count as a match.
            if ("北京市上海市深圳市".contains(response.getData().getCity())) {
                com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this.activity, "support_city", false);
            } else {
                com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this.activity, "support_city", true);
            }
        }
    }
}
