/*
 * Runnable that shows the progress HUD with a loading message on the host's context;
 * DismissLoadingRunnable hides it.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

final class ShowLoadingRunnable
  implements Runnable
{
  private EpubReaderHost reader;

  ShowLoadingRunnable(EpubReaderHost host)
  {
    this.reader = host;
  }

  @Override
  public final void run()
  {
    SVProgressHUD.show(reader.context, "加载中...");
  }
}
