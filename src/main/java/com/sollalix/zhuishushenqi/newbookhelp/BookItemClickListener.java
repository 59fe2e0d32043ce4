/*
 * Starts a BookInfoLoadTask for the read record at the tapped position, passing its book id both
 * to the constructor and as the single start argument.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.AdapterView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

final class BookItemClickListener
  implements AdapterView.OnItemClickListener
{
  private AddBookActivity activity;

  BookItemClickListener(AddBookActivity paramAddBookActivity)
  {
    this.activity = paramAddBookActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes readRecords directly, which matches BookListAdapter, whose count is the
    // size of readRecords.
    BookInfoLoadTask localBookInfoLoadTask = new BookInfoLoadTask(this.activity, this.activity, R.string.get_book_info, ((BookReadRecord)this.activity.readRecords.get(paramInt)).getBookId());
    String[] arrayOfString = new String[1];
    arrayOfString[0] = ((BookReadRecord)this.activity.readRecords.get(paramInt)).getBookId();
    localBookInfoLoadTask.start(arrayOfString);
  }
}
