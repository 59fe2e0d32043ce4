/*
 * Fetches the charge records for the token in params[0] in the background and passes the result to
 * the activity's showRecords. An IOException becomes null, which showRecords shows as the error
 * view.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayChargeRecord;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

/** Loads the charge records of the token in params[0]. */
final class PayChargeLoadTask extends BaseAsyncTask {
    private final PayChargeActivity chargeActivity;

    PayChargeLoadTask(PayChargeActivity chargeActivity, Activity activity) {
        // The plain Activity goes to BaseAsyncTask, and the typed reference is kept for the
        // showRecords callback.
        super(activity);
        this.chargeActivity = chargeActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            return ApiClient.getApi().getChargeRecords((String) params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        chargeActivity.showRecords((PayChargeRecord) result);
    }
}
