/*
 * Base for the app's AsyncTasks, with an optional Context and a getApi shortcut. start uses the
 * thread-pool executor, so tasks run side by side instead of queueing on the serial executor that
 * plain execute uses.
 */
package com.sollalix.zhuishushenqi.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.api.Api;
import com.sollalix.zhuishushenqi.api.ApiClient;

/**
 * The app's AsyncTask: start(...) runs it on the shared pool.
 */
public abstract class BaseAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {

    protected Context context;

    public BaseAsyncTask() {
    }

    public BaseAsyncTask(Context context) {
        this.context = context;
    }

    @SafeVarargs
    public final AsyncTask<P, Pr, R> start(P... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    protected Api getApi() {
        return ApiClient.getApi();
    }
}
