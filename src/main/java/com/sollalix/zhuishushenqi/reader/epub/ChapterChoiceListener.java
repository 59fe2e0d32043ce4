/*
 * Passes the clicked row index of the table of contents dialog to the bottom bar's chapter
 * listener, then dismisses that dialog.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

final class ChapterChoiceListener
  implements DialogInterface.OnClickListener
{
  private ReaderBottomBar bottomBar;

  ChapterChoiceListener(ReaderBottomBar bottomBar)
  {
    this.bottomBar = bottomBar;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.bottomBar.chapterListener.onIndexSelected(which);
    this.bottomBar.tocDialog.dismiss();
  }
}
