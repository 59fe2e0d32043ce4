/*
 * Reacts to a chapter load on the host: success shows loading, reloads the session's chapter
 * titles and preloads the pending chapter; failure jumps to that pending chapter instead.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterListener;

final class ChapterLoadListener
implements CartoonChapterListener
{
private EpubReaderHost reader;

ChapterLoadListener(EpubReaderHost host)
{
 this.reader = host;
}

@Override
public final void onLoadSuccess()
{
 this.reader.showLoading(true);
 EpubBookSession.getInstance().reloadChapterTitles();
 this.reader.preloadChapter(this.reader.pendingChapterIndex);
}

@Override
public final void onLoadFailed()
{
 this.reader.jumpToChapter(this.reader.pendingChapterIndex, false);
}
}
