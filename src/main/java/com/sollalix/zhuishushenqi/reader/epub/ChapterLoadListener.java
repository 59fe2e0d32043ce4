package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.reader.cartoon.ChapterActionListener;

/**
 * Both outcomes read pendingChapterIndex, so it must be set before this listener fires.
 */
final class ChapterLoadListener
implements ChapterActionListener
{
private EpubReaderHost reader;

ChapterLoadListener(EpubReaderHost host)
{
 this.reader = host;
}

@Override
public final void onSuccess()
{
 EpubReaderHost.access$4300(this.reader, true);
 EpubBookSession.getInstance().reloadChapterTitles();
 this.reader.preloadChapter(this.reader.pendingChapterIndex);
}

@Override
public final void onFailure()
{
 // On failure, jumps to pendingChapterIndex with false.
 this.reader.jumpToChapter(this.reader.pendingChapterIndex, false);
}
}
