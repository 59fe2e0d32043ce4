/*
 * Forwards each index picked in the index selector straight to the host's switchChapter, with no
 * range check here.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.reader.cartoon.IndexSelectListener;

final class ProgressListener
  implements IndexSelectListener
{
  private EpubReaderHost reader;

  ProgressListener(EpubReaderHost host)
  {
    this.reader = host;
  }

  @Override
  public final void onIndexSelected(int index)
  {
    this.reader.switchChapter(index);
  }
}
