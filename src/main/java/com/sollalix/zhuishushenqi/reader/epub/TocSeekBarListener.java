/*
 * Scrolls the table of contents list to follow the dialog's seek bar. Progress strictly between 0
 * and the maximum selects row max - progress - 4 in either sort order; for example, a maximum of
 * 100 and progress 30 select row 66. Progress at the maximum selects the top row. Nothing moves
 * while the dialog's scrolling flag is set, and fromUser is ignored, so programmatic progress
 * changes move the list too.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.SeekBar;

final class TocSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  private EpubReaderTocDialog tocDialog;

  TocSeekBarListener(EpubReaderTocDialog tocDialog)
  {
    this.tocDialog = tocDialog;
  }

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (this.tocDialog.sortDown.booleanValue())
    {
      if ((progress != 0) && (progress != seekBar.getMax()) && (!this.tocDialog.scrolling))
        this.tocDialog.tocListView.setSelection(this.tocDialog.progressSeekBar.getMax() - progress - 4);
    }
    else if ((progress != 0) && (progress != seekBar.getMax()) && (!this.tocDialog.scrolling))
      this.tocDialog.tocListView.setSelection(this.tocDialog.progressSeekBar.getMax() - progress - 4);
    if ((progress == seekBar.getMax()) && (!this.tocDialog.scrolling))
      this.tocDialog.tocListView.setSelection(0);
  }

  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}
