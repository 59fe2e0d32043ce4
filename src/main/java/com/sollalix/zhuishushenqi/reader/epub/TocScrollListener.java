/*
 * Keeps EpubReaderTocDialog's scrolling flag and seek bar in step with its chapter list.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.AbsListView;

final  class TocScrollListener
  implements AbsListView.OnScrollListener
{
  private EpubReaderTocDialog dialog;
  
  TocScrollListener(EpubReaderTocDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
	  // Any state other than idle counts as scrolling.
	  if (0 == scrollState)
	      dialog.scrolling=false;
	else
	    dialog.scrolling=true;
  }
  
  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (dialog.sortDown)
    {
      // Progress is the total minus the first visible row, the same in either sort order: 200 rows
      // with 10 visible and row 50 first give 150. At the very top or bottom the bar is left
      // unchanged.
      if ((0 != firstVisibleItem) && (firstVisibleItem != totalItemCount - visibleItemCount))
      {
        dialog.progressSeekBar.setProgress(totalItemCount - firstVisibleItem);
      }
    }
    else if ((0 != firstVisibleItem) && (firstVisibleItem != totalItemCount - visibleItemCount))
    {
      dialog.progressSeekBar.setProgress(totalItemCount - firstVisibleItem);
    }
  }
}
