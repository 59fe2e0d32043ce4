/*
 * Checks that a phone number has the expected form, asks the server by SMS for a sign-in code and
 * runs a once-a-second countdown until another code may be asked for. The countdown lives in
 * static fields on the main-thread handler, so every helper and listener sees the same seconds
 * left. sendCode starts the countdown before the request goes out, and a failed request stops it
 * again. TICK counts down to zero and then stops posting itself.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SmsCodeResult;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Asks the server to send a sign-in code to a phone by SMS, then counts down 60 seconds before
 * another code may be asked for. The countdown is shared, so reopening the screen does not allow
 * a second code early.
 */
public class VerifyCodeHelper {

    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * A '1' followed by exactly ten digits, eleven characters in all; spaces, dashes or a leading
     * '+' make it fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Bound to the main looper, so TICK and the updateCountdown calls run on the main thread,
     * where views may be changed.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static, so a helper created for a reopened screen sees a countdown that is already running
     * and isCountingDown stays true.
     */
    private static int secondsLeft;
    private static VerifyCodeListener currentListener;

    private final Activity activity;
    private final VerifyCodeListener listener;

    public VerifyCodeHelper(Activity activity, VerifyCodeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static boolean isCountingDown() {
        return secondsLeft > 0;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public void sendCode(final String phone) {
        // Started before the request so the screen can block another request at once;
        // onPostExecute undoes it when sending fails.
        startCountdown(listener);
        new AsyncTask<Void, Void, SmsCodeResult>() {
            @Override
            protected SmsCodeResult doInBackground(Void... params) {
                try {
                    return ApiClient.getApi().sendSmsCode(phone);
                } catch (IOException e) {
                    // A network failure becomes null, which onPostExecute reports as the general
                    // failure message.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(SmsCodeResult result) {
                if (result != null && result.isOk()) {
                    ToastUtil.show(activity, "验证码已发送");
                    return;
                }
                // Resets to 0 and tells the current listener, so another code can be asked for
                // right away after a failure.
                stopCountdown();
                ToastUtil.show(activity, result != null && "INVALID_PHONE".equals(result.getCode())
                        ? "请输入合法的手机号！" : "验证码发送失败，请稍后再试");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void startCountdown(VerifyCodeListener listener) {
        // Drops any pending tick first, so a restart never leaves two ticks running and counting
        // down two seconds per second.
        handler.removeCallbacks(TICK);
        currentListener = listener;
        secondsLeft = COUNTDOWN_SECONDS;
        listener.updateCountdown(secondsLeft);
        handler.postDelayed(TICK, 1000);
    }

    private static void stopCountdown() {
        handler.removeCallbacks(TICK);
        secondsLeft = 0;
        if (currentListener != null) {
            currentListener.updateCountdown(0);
        }
        currentListener = null;
    }

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the first tick comes one second later and shows 59; the sixtieth
            // tick shows 0 and posts no further tick.
            secondsLeft--;
            if (currentListener != null) {
                currentListener.updateCountdown(secondsLeft);
            }
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                // At 0 the listener is let go, so the static field stops holding on to that
                // screen.
                currentListener = null;
            }
        }
    };
}
