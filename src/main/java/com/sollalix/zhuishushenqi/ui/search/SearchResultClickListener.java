/*
 * Handles taps on search results. It records analytics for the activity's current mode, then opens
 * the book's detail page, or a PromoLinkDialog when the book has a promotion link. The same four
 * flags that choose the click events also choose the whereClick extras on the intent, so both
 * blocks must change together. Any exception is caught and printed, which skips the remaining
 * steps.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.widget.PromoLinkDialog;

final class SearchResultClickListener
  implements AdapterView.OnItemClickListener
{
  private NewSearchActivity activity;

  SearchResultClickListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // These flags are checked independently, so one click can track several events. The else
      // pairs only with fromH5Jump: the all-search event fires whenever that flag is false.
      if (this.activity.hasLoadedResults)
        AnalyticsHelper.trackNewSearchClick(this.activity, "热门推荐列表页");
      if (this.activity.hasSearchedKeyword)
        AnalyticsHelper.trackNewSearchClick(this.activity, "热词结果列表页");
      if (this.activity.monthMode)
        AnalyticsHelper.trackNewSearchClick(this.activity, "搜索包月有结果列表页");
      if (this.activity.fromH5Jump)
        AnalyticsHelper.trackNewSearchClick(this.activity, "包月专区搜索有结果列表页");
      else
        AnalyticsHelper.trackNewSearchClick(this.activity, "搜索全部有结果列表页");
      // List positions count header views, so they are subtracted to get the adapter index. With
      // one header, position 3 reads item 2, while a tap on the header gives -1 and opens nothing.
      int itemIndex = position - this.activity.searchListView.getHeaderViewsCount();
      if ((itemIndex >= 0) && (itemIndex < this.activity.resultAdapter.getCount()))
      {
        BookSummary book = (BookSummary)this.activity.resultAdapter.getItem(itemIndex);
        if (book != null)
        {
          if (book.getPromLink() == null)
          {
            // Each flag adds its own extra key, so several can be present at once. fromH5Jump
            // chooses between whereClick3 and whereClick4.
            Intent intent = BookInfoActivity.createIntent(this.activity, book.getId());
            if (this.activity.hasLoadedResults)
              intent.putExtra("whereClick", "recommend");
            if (this.activity.hasSearchedKeyword)
              intent.putExtra("whereClick1", "hotsearch");
            if (this.activity.monthMode)
              intent.putExtra("whereClick2", "monthlysearch");
            if (this.activity.fromH5Jump)
              intent.putExtra("whereClick3", "h5search");
            else
              intent.putExtra("whereClick4", "allsearch");
            this.activity.startActivity(intent);
          }
          else
          {
            new PromoLinkDialog(this.activity, book.getPromLink()).show();
          }
        }
      }
      // Recorded for every tap that gets this far, including header taps and positions that open
      // nothing.
      AnalyticsHelper.trackNewSearchClick(this.activity, "搜索结果点击量");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
