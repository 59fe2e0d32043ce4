/*
 * Image load callback that reloads the host's chapters on success and ignores failure, leaving any
 * loading state unchanged.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

final class ReloadCallback
  implements ImageLoadCallback
{
  private EpubReaderHost reader;

  ReloadCallback(EpubReaderHost host)
  {
    this.reader = host;
  }

  @Override
  public final void onFailure(Object result)
  {
  }

  @Override
  public final void onSuccess(Object result)
  {
    this.reader.loadChapters();
  }
}
