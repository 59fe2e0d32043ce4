/*
 * Mirrors each console message from the month web page into the Android log at info level under
 * the activity's TAG, then defers to WebChromeClient's default handling.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleLogChromeClient extends WebChromeClient {
    ConsoleLogChromeClient(OpenMonthWebActivity openMonthWebActivity) {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i(OpenMonthWebActivity.TAG, consoleMessage.message().toString());
        return super.onConsoleMessage(consoleMessage);
    }
}
