/*
 * Continues a chapter turn once its page list arrives: the chapter links are reloaded, then the
 * chapter is loaded and opened with the kept direction and preload flag. A failure only stops the
 * spinner and leaves the reader unchanged.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.zenririo.comicsreader.reader.setting.ChapterMode;

/** A chapter turned into arrived: it is opened in that direction. */
final class ModeChapterRequestCallback implements ImageLoadCallback {
    private final CartoonReaderActivity activity;
    private final int chapterIndex;
    private final ChapterMode chapterMode;
    private final boolean preload;

    ModeChapterRequestCallback(CartoonReaderActivity activity, int chapterIndex, ChapterMode chapterMode, boolean preload) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.chapterMode = chapterMode;
        this.preload = preload;
    }

    @Override
    public void onSuccess(Object result) {
        // Reloaded before loadAndOpenChapter runs, so it works from the current links.
        activity.loadChapterLinks();
        activity.loadAndOpenChapter(chapterIndex, chapterMode, preload);
    }

    @Override
    public void onFailure(Object result) {
        activity.setLoading(false);
    }
}
