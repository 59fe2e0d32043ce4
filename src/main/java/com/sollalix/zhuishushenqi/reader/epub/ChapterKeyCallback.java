/*
 * Handles the chapter-key response for an EpubBookSession. It collects the keys by chapter order
 * and saves them under the book id in one of three stores, chosen by offline or monthly-user
 * status. It then rebuilds the session's chapters and, when asked at construction, syncs reading
 * data. A null or not-ok response, or a failure, is reported to the session's page listener as
 * onLoadFailed.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.support.design.widget.bm;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.FreeKey;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.HashMap;

final class ChapterKeyCallback implements ImageLoadCallback {

	private EpubBookSession owner;

	private boolean refresh;

	ChapterKeyCallback(EpubBookSession owner, boolean refresh) {
		super();
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public final void onSuccess(Object response) {
		if (response != null) {
			EpubChapterKey keyResult = (EpubChapterKey) response;
			if (keyResult.isOk()) {
				HashMap<Integer, String> keys = new HashMap<Integer, String>();
				for (FreeKey freeKey : keyResult.getKeys()) {
					String key = freeKey.getKey();
					// Keys for which bm.g returns true are not stored.
					if (!bm.g(key))
						if (!keys.containsKey(key)) {
							keys.put(freeKey.getOrder(), key);
						}
				}
				// Offline mode is checked first, so an offline monthly user's keys go to the
				// offline store.
				if (owner.offline) {
					PreferenceUtil.saveOfflineKeys(owner.bookId, keys);
				} else if (UserSession.isMonthlyUser(MyApplication.getInstance()))
					PreferenceUtil.saveVipKeys(owner.bookId, keys);
				else {
					PreferenceUtil.saveKeys(owner.bookId, keys);
				}
				// The keys are saved before initChapters runs, and the reading-data sync comes
				// after it.
				owner.initChapters();
				if (refresh) {
					owner.syncReadingData();
				}
			} else {
				owner.cartoonPageListener.onLoadFailed();
			}
		} else {
			owner.cartoonPageListener.onLoadFailed();
		}
	}

	@Override
	public final void onFailure(Object response) {
		owner.cartoonPageListener.onLoadFailed();
	}
}
