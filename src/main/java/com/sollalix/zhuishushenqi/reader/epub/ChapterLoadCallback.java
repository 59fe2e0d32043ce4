/*
 * Relays a chapter load result to the owning session's page listener, ignoring the response
 * object: success goes to onLoadSuccess and failure to onLoadFailed.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

final class ChapterLoadCallback implements ImageLoadCallback {

	private EpubBookSession owner;

	ChapterLoadCallback(EpubBookSession owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object response) {
		owner.cartoonPageListener.onLoadSuccess();
	}

	@Override
	public final void onFailure(Object response) {
		owner.cartoonPageListener.onLoadFailed();
	}
}
