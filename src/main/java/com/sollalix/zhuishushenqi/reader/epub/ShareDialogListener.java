/*
 * Hands the share channel type picked in the share dialog to the book session's shareBook.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.ui.ShareCallbackListener;

final class ShareDialogListener
  implements ShareCallbackListener
{
  ShareDialogListener(ReaderBottomBar bottomBar)
  {
  }

  public final void onChannelSelected(int shareType)
  {
    EpubBookSession.getInstance().shareBook(shareType);
  }
}
