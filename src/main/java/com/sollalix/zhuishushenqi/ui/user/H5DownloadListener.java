/*
 * Passes a download started in the web view to the activity, by URL only. It uses checkDownload
 * when the activity has a downloadManager, and openDownloadUrl otherwise. The user agent, content
 * disposition, MIME type and length are dropped.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.DownloadListener;

final class H5DownloadListener implements DownloadListener {
	private H5ActionbarWebViewActivity activity;

	H5DownloadListener(H5ActionbarWebViewActivity activity) {
		this.activity = activity;
	}

	public final void onDownloadStart(String s, String s1, String s2, String s3, long l) {
		if (activity.downloadManager != null) {
			
			activity.checkDownload(s);
		} else {
			
			activity.openDownloadUrl(s);
		}
		
	}
}
