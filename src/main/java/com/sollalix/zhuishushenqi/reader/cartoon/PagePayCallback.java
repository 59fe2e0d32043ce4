package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

/** A chapter bought, or a monthly subscriber's key fetched, on opening it at a page: it opens there, or the purchase screen is offered. */
final class PagePayCallback implements ImageLoadCallback {
    private final CartoonReaderActivity activity;
    private final int chapterIndex;
    private final int pageIndex;

    PagePayCallback(CartoonReaderActivity activity, int chapterIndex, int pageIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Object result) {
        ChapterPurchaseManager.getInstance().refreshPurchases();
        activity.openChapterAtPage(chapterIndex, pageIndex);
    }

    @Override
    public void onFailure(Object result) {
        activity.promptChapterPurchase(chapterIndex);
    }
}
