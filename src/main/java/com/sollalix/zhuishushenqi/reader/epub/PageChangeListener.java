/*
 * Download listener that ignores the reported value and jumps the host to its current file's
 * chapter index.
 */
package com.sollalix.zhuishushenqi.reader.epub;

final class PageChangeListener
  implements DownloadListener2
{
  private EpubReaderHost reader;

  PageChangeListener(EpubReaderHost host)
  {
    this.reader = host;
  }

  @Override
  public final void onDownload(int value)
  {
    this.reader.jumpToChapter(this.reader.currentFile.index,true);
  }
}
