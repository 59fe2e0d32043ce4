/*
 * Handles a chapter picked by index: it sets loading, forgets loaded chapter ids and records the
 * index. It then starts a purchase for a payable VIP chapter, or opens the chapter at offset 0,
 * and refreshes the menu on either path.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.model.ChapterLink;

/**
 * 章节选择监听
 */
final class ChapterSelectListener implements IndexSelectListener {
    private CartoonReaderActivity activity;

    ChapterSelectListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexSelected(int index) {
        this.activity.setLoading(true);
        this.activity.loadedChapterIds.clear();
        this.activity.currentIndex = index;
        // The index is used directly, so it must lie within chapterLinks.
        ChapterLink chapterLink = this.activity.chapterLinks[index];
        boolean needsPurchase = ChapterPurchaseManager.getInstance().canPay(index, chapterLink.getCurrency());
        if (chapterLink.isVip() && needsPurchase) {
            this.activity.buyChapter(index, needsPurchase);
        } else {
            this.activity.showPage(index, 0);
        }
        this.activity.menuLayout.refresh();
    }
}
