package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

/** A chapter bought from the table of contents: it opens at its first page, or the purchase screen is offered. */
final class ChapterPayCallback implements ImageLoadCallback {
    private final CartoonReaderActivity activity;
    private final int chapterIndex;

    ChapterPayCallback(CartoonReaderActivity activity, int chapterIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onSuccess(Object result) {
        ChapterPurchaseManager.getInstance().refreshPurchases();
        activity.showPage(chapterIndex, 0);
    }

    @Override
    public void onFailure(Object result) {
        activity.promptChapterPurchase(chapterIndex);
    }
}
