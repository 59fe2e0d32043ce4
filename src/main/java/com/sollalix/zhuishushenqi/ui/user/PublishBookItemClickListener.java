/*
 * Turns a tap on the book list into a PublishBookActivity.pickBook call with the matching book.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.CategoryBook;

final class PublishBookItemClickListener implements AdapterView.OnItemClickListener
{
  private PublishBookActivity activity;
  
  PublishBookItemClickListener(PublishBookActivity publishBookActivity)
  {
    activity = publishBookActivity;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // List positions include the header views, so those are subtracted. Taps on a header or past
    // the last book give an index outside the list and are ignored.
    int index = position - activity.listView.getHeaderViewsCount();
    if ((index >= 0) && (index < activity.books.size()))
    {
      CategoryBook book = (CategoryBook)activity.books.get(index);
      PublishBookActivity.pickBook(activity, book);
    }
  }
}
