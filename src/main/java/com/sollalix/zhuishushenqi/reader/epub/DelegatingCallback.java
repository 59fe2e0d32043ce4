/*
 * Forwards both outcomes unchanged to the wrapped callback, which must be non-null; the owner
 * session is accepted but not kept.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

final class DelegatingCallback implements ImageLoadCallback {

	private ImageLoadCallback delegate;

	DelegatingCallback(EpubBookSession owner, ImageLoadCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onSuccess(Object response) {
		delegate.onSuccess(response);
	}

	@Override
	public final void onFailure(Object response) {
		delegate.onFailure(response);
	}
}
