/*
 * Binds a BookSummary to a row inflated from list_item_ori_book. getViewIds lists the row's child
 * view ids, and bindData reaches each view by its position in that array, so slot 0 is the cover
 * and slot 7 the category. The retention ratio and its separator are shown only when the ratio is
 * positive.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;

public class BookSummaryAdapter extends ItemViewAdapter{
  private Resources resources;

  public BookSummaryAdapter(LayoutInflater inflater)
  {
    super(inflater, R.layout.list_item_ori_book);
    this.resources = inflater.getContext().getResources();
  }

  protected final void bindData(int position, Object item)
  {
    BookSummary summary = (BookSummary)item;
    try
    {
      ((CoverView)getItemView(0, CoverView.class)).setImageUrl(summary.getFullCover(), R.drawable.cover_default);
      setText(1, summary.getTitle());
      setText(2, summary.getShortIntro());
      setText(3, this.resources.getString(R.string.follower_count_format, new Object[] { Integer.valueOf(summary.getLatelyFollower()) }));
      float retentionRatio = summary.getRetentionRatio();
      // A ratio of zero or below, such as 0.0F, hides both slot 4 and its separator in slot 5
      // instead of showing an empty ratio.
      if (retentionRatio > 0.0F) {
        setText(4, this.resources.getString(R.string.retention_ratio_format, new Object[] { Float.valueOf(retentionRatio) }));
        setGone(4, false);
        setGone(5, false);
      }
      else
      {
        setGone(4, true);
        setGone(5, true);
      }
      setText(6, summary.getAuthor());
      setText(7, summary.getCat());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  protected final int[] getViewIds()
  {
    // This order fixes the slot indices used in bindData; reordering ids here without changing
    // those indices binds data to the wrong views.
    return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_follower_count, R.id.tv_retention_ratio, R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category };
  }
}
