/*
 * Wraps a private AsyncTask so a screen runs runInBackground off the UI thread and gets the result
 * in onPostExecute on the UI thread. start first shows an optional cancelable progress dialog,
 * then launches a new Worker on the shared thread pool.
 */
package com.sollalix.zhuishushenqi.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Background work for a screen. With a message, a progress dialog shows while it runs; the
 * dialog is closed here before the result reaches the subclass, which does not call super.
 */
public abstract class ActivityTask {

    protected Activity activity;
    private final String message;
    private ProgressDialog dialog;
    private Worker worker;

    public ActivityTask(Activity activity) {
        this(activity, (String) null);
    }

    public ActivityTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public ActivityTask(Activity activity, int messageRes) {
        this(activity, activity.getString(messageRes));
    }

    public Activity getActivity() {
        return activity;
    }

    public void start(Object... params) {
        if (message != null && !activity.isFinishing()) {
            // Cancelling the dialog cancels the worker and calls onCancelled. The listener runs
            // later on the UI thread, after worker is assigned below.
            dialog = ProgressDialog.show(activity, null, message, true, true, d -> {
                worker.cancel(true);
                onCancelled();
            });
        }
        worker = new Worker();
        worker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    protected abstract Object runInBackground(Object[] params);

    protected abstract void onPostExecute(Object result);

    public void onCancelled() {
    }

    private void dismissDialog() {
        // Only a dialog still showing on a live activity is dismissed; with no message the dialog
        // stays null.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    private final class Worker extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            dismissDialog();
            ActivityTask.this.onPostExecute(result);
        }

        /**
         * On cancel only the dialog closes here; ActivityTask.onCancelled is called by the dialog
         * listener, not by this.
         */
        @Override
        protected void onCancelled() {
            dismissDialog();
        }
    }
}
