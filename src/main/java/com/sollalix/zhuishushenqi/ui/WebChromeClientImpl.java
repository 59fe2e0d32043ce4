/*
 * Sends each console message of the lucky-game web page to logcat at info level under
 * LuckyGameWebActivity.TAG, then returns the result of the default handling.
 */
package com.sollalix.zhuishushenqi.ui;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Logs the lucky-game page's console messages under the activity's tag.
 */
final class WebChromeClientImpl extends WebChromeClient {

    WebChromeClientImpl(LuckyGameWebActivity activity) {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i(LuckyGameWebActivity.TAG, consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
