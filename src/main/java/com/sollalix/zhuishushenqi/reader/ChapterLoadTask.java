/*
 * Requests one chapter with the session token, the toc id and the chapter index, then reports to
 * its ChapterSource: a null or not-ok answer goes to onLoadFailed, which keeps the index and
 * callback for a retry, and a good chapter goes to deliver, which caches it and pages it for the
 * callback.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

/** Fetches one chapter (params[0] = toc id) and hands its first page on; a failure shows the error view. */
final class ChapterLoadTask extends BaseAsyncTask<String, Void, ReaderChapter> {
    private final ChapterSource source;
    private final int index;
    private final PageCallback<ChapterPager> callback;

    ChapterLoadTask(ChapterSource source, int index, PageCallback<ChapterPager> callback) {
        this.source = source;
        this.index = index;
        this.callback = callback;
    }

    @Override
    protected ReaderChapter doInBackground(String... params) {
        try {
            return ApiClient.getApi().getChapterText(UserSession.getToken(), params[0], index);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ReaderChapter chapter) {
        // Nothing is reported once the reader is finishing, so neither the error view nor the
        // callback runs for a closing screen.
        if (source.activity.isFinishing()) {
            return;
        }
        if (chapter == null || !chapter.isOk()) {
            source.onLoadFailed(index, callback);
        } else {
            source.deliver(chapter, callback);
        }
    }
}
