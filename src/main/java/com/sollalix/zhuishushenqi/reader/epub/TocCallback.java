/*
 * Stores a fetched table of contents on the owning session and has the session prepare its
 * chapters from it. It then saves the table to preferences under the book id, source id and "toc".
 * A null response does nothing, and a failure shows a toast.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class TocCallback implements ImageLoadCallback {

	private EpubBookSession owner;

	TocCallback(EpubBookSession owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onSuccess(Object response) {
		if (response != null) {
			owner.toc = ((Toc) response);
			owner.prepareChapters();

			PreferenceUtil.saveObject(owner.bookId, owner.sourceId, "toc", owner.toc);
		}
	}

	@Override
	public final void onFailure(Object response) {
		// The cast requires the session's context to be an Activity.
		ToastUtil.show((Activity) owner.context, "获取目录失败");
	}
}
