/*
 * Runnable that hides the host's progress HUD; checking isShowing first means running it when
 * nothing is shown does nothing.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;

final class DismissLoadingRunnable
implements Runnable
{
  private EpubReaderHost reader;

  DismissLoadingRunnable(EpubReaderHost host)
  {
    this.reader = host;
  }

  @Override
  public final void run()
  {
    if (SVProgressHUD.isShowing(this.reader.context))
      SVProgressHUD.dismiss(this.reader.context);
  }
}
