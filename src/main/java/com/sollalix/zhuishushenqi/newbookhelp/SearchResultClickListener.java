/*
 * Turns a tap on the search results list into a BookSelectEvent carrying the chosen book's id,
 * then closes the search screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.event.BookSelectEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.BookSummary;

final class SearchResultClickListener
  implements AdapterView.OnItemClickListener
{
  private AddBookSearchActivity activity;

  SearchResultClickListener(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // List positions count header views, so the header count is subtracted. For example, with
      // one header, position 3 is adapter item 2, and a tap on the header gives -1 and is ignored.
      int i = paramInt - this.activity.resultListView.getHeaderViewsCount();
      if ((i >= 0) && (i < this.activity.bookListAdapter.getCount()))
      {
        BookSummary localBookSummary = (BookSummary)this.activity.bookListAdapter.getItem(i);
        // A null item or an out-of-range index posts nothing and keeps the screen open.
        if (localBookSummary != null)
        {
          BusProvider.getInstance().post(new BookSelectEvent(localBookSummary.getId()));
          this.activity.finish();
        }
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
