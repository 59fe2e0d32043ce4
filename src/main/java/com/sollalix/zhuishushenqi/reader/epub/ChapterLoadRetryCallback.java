/*
 * Works like ChapterLoadCallback, except that success is reported through onLoadSuccessFromStart
 * instead of onLoadSuccess; failure still goes to onLoadFailed.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

final class ChapterLoadRetryCallback implements ImageLoadCallback {

	private EpubBookSession owner;

	ChapterLoadRetryCallback(EpubBookSession owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object response) {
		owner.cartoonPageListener.onLoadSuccessFromStart();
	}

	@Override
	public final void onFailure(Object response) {
		owner.cartoonPageListener.onLoadFailed();
	}
}
