/*
 * Runnable that hides the reader's root view, then calls the buy listener's onShow, skipping each
 * step whose target is null.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;

final class HideLoadingOnShow implements Runnable {
	private BuyPageView reader;

	HideLoadingOnShow(BuyPageView reader) {
		this.reader = reader;
	}

	@Override
	public final void run() {
		if (reader.rootView != null) {
			reader.rootView.setVisibility(View.GONE);
		}
		if (reader.buyListener != null) {
			reader.buyListener.onShow();
		}
	}
}
