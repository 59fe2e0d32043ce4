/*
 * Positive action of a download dialog: it derives a file name from the URL and asks the web view
 * activity to start the download.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.URLUtil;

/** The download confirm: downloads the file under the last part of its address. */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private H5ActionbarWebViewActivity activity;
    private String url;

    DownloadConfirmListener(H5ActionbarWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For a path ending in /files/book.apk this gives book.apk. When the path has no segment,
        // the result is null and URLUtil guesses a name from the URL instead.
        String name = Uri.parse(url).getLastPathSegment();
        activity.startDownload(url, name != null ? name : URLUtil.guessFileName(url, null, null));
    }
}
