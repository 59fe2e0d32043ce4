/*
 * Follows a purchase or key fetch made while turning chapters. On success the bought keys are
 * merged and the chapter is requested again with the same direction and preload flag; on failure
 * the spinner stops.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.zenririo.comicsreader.reader.setting.ChapterMode;

/** A chapter bought, or a monthly subscriber's key fetched, while turning into it: it opens, or the purchase screen is offered. */
final class ModeChapterPayCallback implements ImageLoadCallback {
    private final CartoonReaderActivity activity;
    private final int chapterIndex;
    private final ChapterMode chapterMode;
    private final boolean preload;

    ModeChapterPayCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode chapterMode, boolean preload) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.chapterMode = chapterMode;
        this.preload = preload;
    }

    @Override
    public void onSuccess(Object result) {
        // refreshPurchases copies the stored purchase list into the key map before the chapter is
        // requested again.
        ChapterPurchaseManager.getInstance().refreshPurchases();
        activity.requestChapterForMode(chapterIndex, chapterMode, preload);
    }

    @Override
    public void onFailure(Object result) {
        activity.setLoading(false);
        // A failed preload prompts nothing; only a non-preload request opens the purchase prompt.
        if (!preload) {
            activity.promptChapterPurchase(chapterIndex);
        }
    }
}
