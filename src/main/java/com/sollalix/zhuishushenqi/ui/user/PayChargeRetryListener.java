/*
 * Reloads PayChargeActivity's data when the user taps retry, using the activity's token.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;
import android.view.View;

import com.sollalix.zhuishushenqi.widget.OnRetryListener;

final class PayChargeRetryListener implements OnRetryListener {
    private PayChargeActivity activity;

    PayChargeRetryListener(PayChargeActivity paramPayChargeActivity) {
        this.activity = paramPayChargeActivity;
    }

    @Override
    public final void onRetry() {
        // Taps while a load is still running are ignored. A new task starts only when none exists
        // or the previous one has finished, and the loading view is shown first.
        if ((activity.loadTask == null) || (activity.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadTask = new PayChargeLoadTask(this.activity, activity);
            activity.loadTask.start(new String[]{activity.token});
        }
    }
}
