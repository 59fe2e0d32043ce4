/*
 * Makes the Back key step back through the activity's web view history while a previous page
 * exists, and otherwise returns false so Back is handled normally.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.KeyEvent;
import android.view.View;

final class BookCityWebKeyListener implements View.OnKeyListener {
	private H5ActionbarWebViewActivity activity;

	BookCityWebKeyListener(H5ActionbarWebViewActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && activity.webView.canGoBack()) {
			// Both the down and up events are consumed, but only the down event navigates, so one
			// press goes back one page.
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				activity.webView.goBack();
			}
			return true;
		}
		return false;
	}
}
