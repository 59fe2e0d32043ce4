/*
 * Handles the chapter-key response for an EpubBookSession. It merges the returned per-chapter keys
 * into the keys already cached for the book, stores the merged map on the session and in
 * preferences, and tells the session's chapter listener whether loading worked. The response type
 * depends on whether UserSession reports a new user. Both branches follow the same merge, save and
 * notify steps.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.support.design.widget.bm;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.FreeKey;
import com.sollalix.zhuishushenqi.model.NewUserEpubChapterKey;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.HashMap;

// Callback for chapter keys
final class ChapterKeyCallback2 implements ImageLoadCallback {
    private EpubBookSession owner;

    ChapterKeyCallback2(EpubBookSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Object result) {
        // A failed request is passed straight to the chapter listener when one is set; with no
        // listener it is dropped silently.
        if (owner.cartoonChapterListener != null) {
            owner.cartoonChapterListener.onLoadFailed();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // Any exception is only printed and no listener is notified, including a
        // ClassCastException when the result type does not match the current user status.
        try {
            if (result != null) {
                if (UserSession.isNewUser(MyApplication.getInstance())) {
                    NewUserEpubChapterKey key = (NewUserEpubChapterKey) result;
                    // Starting from the cached map means keys already known win: with cached {3:
                    // a} and a response holding orders 3 and 4, order 3 keeps a and only order 4
                    // is added.
                    HashMap chapterKeys = owner.loadChapterTitlesFromCache();
                    if (chapterKeys == null) {
                        chapterKeys = new HashMap();
                    }
                    if (key != null && key.isOk()) {
                        for (NewUserEpubChapterKey.ChaptersBean entry : key.getChapters()) {
                            String k = entry.getKey();
                            // Entries for which bm.g(k) returns true are skipped, as are orders
                            // already in the map.
                            if (!bm.g(k) && !chapterKeys.containsKey(entry.getOrder())) {
                                chapterKeys.put(entry.getOrder(), k);
                            }
                        }
                        owner.chapterTitles = chapterKeys;
                        // The offline flag picks whether saveOfflineKeys or saveKeys stores the
                        // map. EpubReaderHost later reads these keys from the session by order,
                        // which is chapter index + 1.
                        if (owner.offline) {
                            PreferenceUtil.saveOfflineKeys(owner.bookId, chapterKeys);
                        } else {
                            PreferenceUtil.saveKeys(owner.bookId, chapterKeys);
                        }
                        if (owner.cartoonChapterListener != null) {
                            owner.cartoonChapterListener.onLoadSuccess();
                        }
                    } else if (owner.cartoonChapterListener != null) {
                        owner.cartoonChapterListener.onLoadFailed();
                    }
                } else {
                    EpubChapterKey key = (EpubChapterKey) result;
                    HashMap chapterKeys = owner.loadChapterTitlesFromCache();
                    if (chapterKeys == null) {
                        chapterKeys = new HashMap();
                    }
                    // A missing or not-ok response reports failure and leaves chapterTitles and
                    // the stored keys unchanged.
                    if (key == null || !key.isOk()) {
                        if (owner.cartoonChapterListener != null) {
                            owner.cartoonChapterListener.onLoadFailed();
                            return;
                        }
                        return;
                    }

                    // Same merge rule as the new-user branch: a key is added only when bm.g(k) is
                    // false and its order is not already cached.
                    for (FreeKey freeKey : key.getKeys()) {
                        String k = freeKey.getKey();
                        if (!bm.g(k) && !chapterKeys.containsKey(freeKey.getOrder())) {
                            chapterKeys.put(freeKey.getOrder(), k);
                        }
                    }

                    owner.chapterTitles = chapterKeys;
                    if (owner.offline) {
                        PreferenceUtil.saveOfflineKeys(owner.bookId, chapterKeys);
                    } else {
                        PreferenceUtil.saveKeys(owner.bookId, chapterKeys);
                    }

                    if (owner.cartoonChapterListener != null) {
                        owner.cartoonChapterListener.onLoadSuccess();
                    }
                }
            } else if (owner.cartoonChapterListener != null) {
                owner.cartoonChapterListener.onLoadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
