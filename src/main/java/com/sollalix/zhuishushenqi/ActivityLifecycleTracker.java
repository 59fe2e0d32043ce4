/*
 * Counts started activities across the application so it can tell when the app comes to the
 * foreground and when it goes fully to the background. The first start records the foreground
 * activity and requests invite data using the platform's user agent and the session token. When
 * the process name matches the package's main process name, it also reports an event with code
 * "1". The stop that brings the count back to zero reports code "2" under the same check, marks
 * the app as having been in the background and clears the red-packet request flag. Resume keeps a
 * weak reference to the current activity, which the invite and red-packet tasks read.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.util.UserSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private MyApplication application;
    private String        processName;

    ActivityLifecycleTracker(MyApplication application, String processName) {
        this.application = application;
        this.processName = processName;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // 第一个activity被启动时，执行
        if (application.startedActivityCount == 0) {
            application.foregroundActivity = activity; //记录前台Activity的引用.
            // 请求邀请码
            WebView webView = new WebView(MyApplication.getInstance());
            String userAgent = webView.getSettings().getUserAgentString();
            // A logged-out user sends an empty token instead of null.
            String token = UserSession.isLoggedIn() ? UserSession.getToken() : "";
            // The result is handled in InviteIdTask.onPostExecute on the UI thread.
            new InviteIdTask(application, (byte) 0).start(new String[] { userAgent, token });
            if (activity != null && processName.equals("com.spriteapp.fasterreader") && !processName.equals("com.spriteapp.fasterreader:player") && !processName
                    .equals("com.spriteapp.fasterreader:pushservice")) {
                HashMap<String, String> data = new HashMap<>();
                UserSession.reportEvent(activity, "1", UserSession.getUserId(), null, data);
            }
        }
        // Incremented after the zero check, so that check sees the count from before this activity
        // started.
        application.startedActivityCount++;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // A weak reference lets a resumed activity be garbage collected after it is destroyed, so
        // every reader must check get() for null.
        application.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Decremented before the check, so the last stop sees zero; starts and stops must pair or
        // the count drifts and the foreground and background events stop firing.
        application.startedActivityCount--;
        // 本次用户离开APP时执行，处于后台
        if (application.startedActivityCount == 0) {
            if (activity != null) {
                MyApplication.hasEnteredBackground = true;
                if (processName.equals("com.spriteapp.fasterreader") && !processName.equals("com.spriteapp.fasterreader:player") && !processName
                        .equals("com.spriteapp.fasterreader:pushservice")) {
                    HashMap<String, String> data = new HashMap<>();
                    UserSession.reportEvent(activity, "2", UserSession.getUserId(), null, data);
                }
            }
            // Cleared on every entry to the background, whether or not the activity was null.
            MyApplication.hongBaoRequested = false;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
