/*
 * Runnable that joins a chapter onto the reader's pages in the given direction once its bean can
 * be built, then stops the loading spinner.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.reader.setting.ChapterMode;

/** Adds a ready chapter's pages before or after the ones shown. */
final class EditShortCommentPostTask implements Runnable {
    private final CartoonReaderActivity activity;
    private final int chapterIndex;
    private final ChapterMode chapterMode;

    EditShortCommentPostTask(CartoonReaderActivity activity, int chapterIndex, ChapterMode chapterMode) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.chapterMode = chapterMode;
    }

    @Override
    public void run() {
        ChapterBean bean = activity.buildChapterBean(chapterIndex);
        // A null bean skips the change, but the spinner is still stopped below so it does not stay
        // on.
        if (bean != null) {
            activity.readerManager.changeChapter(bean, chapterMode);
        }
        activity.setLoading(false);
    }
}
