/*
 * Reader view listener that clears the host's chapterLoader on both show and hide, and on show
 * reloads chapter titles and, unless silent, shows loading and preloads the stored position.
 */
package com.sollalix.zhuishushenqi.reader.epub;

final class LoadCallback
  implements ReaderViewListener
{
  private int position;
  private EpubReaderHost reader;
  private boolean silent;

  LoadCallback(EpubReaderHost host, boolean silent, int position)
  {
    this.reader = host;
    this.silent = silent;
    this.position = position;
  }

  @Override
  public final void onShow()
  {
    // Any exception from the reload or preload is swallowed, so onShow never throws to its caller.
    try
    {
      this.reader.chapterLoader = null;
      EpubBookSession.getInstance().reloadChapterTitles();
      if (!this.silent)
      {
        this.reader.showLoading(true);
        this.reader.preloadChapter(this.position);
      }
      return;
    }
    catch (Exception localException)
    {
    }
  }

  @Override
  public final void onHide()
  {
    this.reader.chapterLoader = null;
    this.reader.showLoading(false);
  }
}
