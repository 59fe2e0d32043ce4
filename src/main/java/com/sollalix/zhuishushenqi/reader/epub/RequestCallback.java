/*
 * On failure hides loading and shows a read-error toast; on success reloads chapters before
 * opening the downloaded chapter at the stored index.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class RequestCallback
  implements ImageLoadCallback
{
  private int index;
  private EpubReaderHost reader;

  RequestCallback(EpubReaderHost host, int index)
  {
    this.reader = host;
    this.index = index;
  }

  @Override
  public final void onFailure(Object result)
  {
    this.reader.showLoading(false);
    ToastUtil.show(this.reader.activity, "作品读取异常，请重试操作！");
  }

  @Override
  public final void onSuccess(Object result)
  {
    // Chapters are reloaded before the open; an exception from either is swallowed and shows no
    // message.
    try
    {
      this.reader.loadChapters();
      this.reader.openDownloadedChapter(this.index);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
