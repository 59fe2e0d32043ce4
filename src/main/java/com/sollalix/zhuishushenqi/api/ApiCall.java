/*
 * Runs a Callable on AsyncTask's shared thread pool and hands back either its result or the
 * exception it threw, posted through a Handler on the main looper so callback code may touch the
 * UI. The one-argument form is for calls whose result is thrown away.
 */
package com.sollalix.zhuishushenqi.api;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.util.LogUtils;

import java.util.concurrent.Callable;

/** Runs a server call off the main thread and answers the callback on it: the result, or a failure. */
public final class ApiCall {
    private ApiCall() {
    }

    /** A call whose answer nobody waits for; a failure is only logged. */
    public static void run(Callable<Object> call) {
        // This callback drops any result; a thrown exception only reaches the debug log.
        run(call, new ImageLoadCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(Object result) {
                LogUtils.debug("ApiCall", "call failed: " + result);
            }
        });
    }

    public static void run(final Callable<Object> call, final ImageLoadCallback callback) {
        // Bound to the main looper, so both posts below run on the UI thread whichever thread
        // called run.
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = call.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception from call(), checked or not, goes to onFailure as the
                    // exception object itself; an Error is not caught and stays on the pool
                    // thread.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }
}
