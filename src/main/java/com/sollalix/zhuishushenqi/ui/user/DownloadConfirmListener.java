package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;
import android.net.Uri;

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
        activity.startDownload(url, Uri.parse(url).getLastPathSegment());
    }
}
