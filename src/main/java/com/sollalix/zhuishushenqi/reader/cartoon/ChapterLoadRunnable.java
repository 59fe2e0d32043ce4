/*
 * Restores the reader to its saved position. It clears the loaded-chapter ids, reloads the chapter
 * links, and shows the saved chapter at the saved character offset when a chapter bean can be
 * built. Otherwise it either resets to the start and refreshes, or only clears the loading state.
 * Any exception just turns loading off.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.sollalix.zhuishushenqi.model.ChapterLink;

/**
 * 章节加载Runnable
 */
final class ChapterLoadRunnable implements Runnable {
    private CartoonReaderActivity activity;

    ChapterLoadRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Cleared first so that no chapter ids from an earlier load carry over into this one.
            this.activity.loadedChapterIds.clear();
            this.activity.loadChapterLinks();
            // If the links are still null after loading, nothing else runs and the loading state
            // is left as it is.
            if (this.activity.chapterLinks != null) {
                this.activity.updateReaderUi();
                ChapterBean chapterBean = this.activity.buildChapterBean(this.activity.savedChapterIndex);
                if (chapterBean != null) {
                    this.activity.showChapter(chapterBean, this.activity.savedCharIndex);
                } else if (this.activity.savedChapterIndex < this.activity.chapterLinks.length) {
                    ChapterLink chapterLink = this.activity.chapterLinks[this.activity.savedChapterIndex];
                    // The purchased-link map is keyed by one-based chapter number, so saved index
                    // 4 looks up key 5.
                    String purchaseKey = (String)ChapterPurchaseManager.getInstance().getPurchasedLinkMap().get(this.activity.savedChapterIndex + 1);
                    // A VIP chapter with no purchase entry sends the pager to position 0 with
                    // offset 0 and refreshes. Any other chapter only has its loading state cleared
                    // and the UI updated.
                    if (purchaseKey == null && chapterLink.isVip()) {
                        this.activity.setPagerPosition(0);
                        this.activity.savedCharIndex = 0;
                        this.activity.refreshReader();
                    } else {
                        this.activity.setLoading(false);
                        this.activity.updateReaderUi();
                    }
                } else {
                    // A saved index at or past the end of the links, for example 8 with 8 links,
                    // falls back to the start in the same way.
                    this.activity.setPagerPosition(0);
                    this.activity.savedCharIndex = 0;
                    this.activity.refreshReader();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.setLoading(false);
        }
    }
}
