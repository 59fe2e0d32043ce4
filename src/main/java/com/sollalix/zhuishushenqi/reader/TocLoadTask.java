/*
 * Fetches the table of contents for the book id in params[0] in doInBackground. Back on the main
 * thread it stores the contents' id and chapter count on the shared ChapterSource and then runs
 * the given callback, so both values are set before that callback fetches any chapter.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ReaderToc;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

/** Loads a text book's table of contents into the source, then opens the book. */
final class TocLoadTask extends BaseAsyncTask<String, Void, ReaderToc> {
    private final ChapterSource source;
    private final Runnable onLoaded;

    TocLoadTask(ChapterSource source, Runnable onLoaded) {
        this.source = source;
        this.onLoaded = onLoaded;
    }

    @Override
    protected ReaderToc doInBackground(String... params) {
        try {
            return ApiClient.getApi().getReaderToc(params[0]);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ReaderToc toc) {
        // A result for a closing reader is dropped, so neither the failure path nor the callback
        // runs.
        if (source.activity.isFinishing()) {
            return;
        }
        // A null result (failed request) or a not-ok answer goes to the source's failure handling
        // with chapter 0.
        if (toc == null || !toc.isOk()) {
            source.onLoadFailed(0, null);
            return;
        }
        source.tocId = toc.getId();
        source.chapterCount = toc.getChapters().size();
        onLoaded.run();
    }
}
