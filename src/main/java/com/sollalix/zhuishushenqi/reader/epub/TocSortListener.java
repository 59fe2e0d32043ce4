/*
 * Switches the table of contents between its two orders when the sort button is tapped. If
 * sortDown was set, the adapter gets getChapterLinks and the sort-up icon; otherwise it gets
 * getSortedChapterLinks and the sort-down icon. The flag is flipped only afterwards, so the
 * positioning step uses the new order. That step places the current chapter four rows below the
 * top and moves the seek bar, and the flag is then saved under "IsTocSortDown".
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class TocSortListener implements View.OnClickListener
{
  private EpubReaderTocDialog tocDialog;

  TocSortListener(EpubReaderTocDialog tocDialog)
  {
    this.tocDialog = tocDialog;
  }

  public final void onClick(View view)
  {
    if (this.tocDialog.sortDown.booleanValue())
    {
      this.tocDialog.adapter.setData(this.tocDialog.getChapterLinks());
      this.tocDialog.adapter.notifyDataSetChanged();
      this.tocDialog.sortButton.setBackgroundResource(R.drawable.toc_sort_up);
      AnalyticsHelper.trackReaderRecord(this.tocDialog.getActivity(), "目录正序");
    }
    else
    {
      this.tocDialog.adapter.setData(this.tocDialog.getSortedChapterLinks());
      this.tocDialog.adapter.notifyDataSetChanged();
      this.tocDialog.sortButton.setBackgroundResource(R.drawable.toc_sort_down);
      AnalyticsHelper.trackReaderRecord(this.tocDialog.getActivity(), "目录倒序");
    }
    this.tocDialog.sortDown = Boolean.valueOf(!this.tocDialog.sortDown.booleanValue());
    if (this.tocDialog.bookSession != null)
    {
      int index = this.tocDialog.bookSession.getCurrentIndex();
      // An index of -1 selects the top row.
      if (index == -1)
      {
        this.tocDialog.tocListView.setSelection(0);
      }
      else if (this.tocDialog.sortDown.booleanValue())
      {
        this.tocDialog.tocListView.setSelection(Math.max(this.tocDialog.toReverseIndex(index) - 4, 0));
        this.tocDialog.progressSeekBar.setProgress(Math.max(index, 0));
      }
      else
      {
        // For index 10 in the unsorted order, the selection is max(10 - 4, 0) = 6 and the seek bar
        // takes toReverseIndex(10).
        this.tocDialog.tocListView.setSelection(Math.max(index - 4, 0));
        this.tocDialog.progressSeekBar.setProgress(Math.max(this.tocDialog.toReverseIndex(index), 0));
      }
    }
    PreferenceUtil.putBoolean(MyApplication.getInstance(), "IsTocSortDown", this.tocDialog.sortDown.booleanValue());
  }
}
