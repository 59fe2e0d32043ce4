/*
 * Handles the page list of a requested chapter. The chapter links are reloaded first. The chapter
 * is then either joined onto the open pages in the reader's current chapter mode, or opened at the
 * stored page. The loading spinner stops on success and on failure alike.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.zenririo.comicsreader.bean.ChapterBean;

/** A chapter's page list arrived: its pages are added to the reader, or it is shown at a page. */
final class ChargeGameLoadTask implements ImageLoadCallback {
    private final CartoonReaderActivity activity;
    private final boolean append;
    private final int chapterIndex;
    private final int pageIndex;

    ChargeGameLoadTask(CartoonReaderActivity activity, boolean append, int chapterIndex, int pageIndex) {
        this.activity = activity;
        this.append = append;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Object result) {
        activity.loadChapterLinks();
        // append picks joining onto the shown pages over jumping to chapterIndex at pageIndex.
        if (append) {
            ChapterBean bean = activity.buildChapterBean(chapterIndex);
            // A null bean leaves the reader's pages as they are.
            if (bean != null) {
                activity.readerManager.changeChapter(bean, activity.chapterMode);
            }
        } else {
            activity.showPage(chapterIndex, pageIndex);
        }
        activity.setLoading(false);
    }

    @Override
    public void onFailure(Object result) {
        // On failure the reader is refreshed as it stands.
        activity.setLoading(false);
        activity.refreshReader();
    }
}
