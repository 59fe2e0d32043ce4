/*
 * Keeps a book row's cover, title and author views so BookListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.TextView;

import com.sollalix.zhuishushenqi.widget.CoverView;

final class BookViewHolder
{
  CoverView coverView;
  TextView authorView;
  TextView titleView;

  private BookViewHolder(AddBookActivity paramAddBookActivity)
  {
  }

  BookViewHolder(AddBookActivity paramAddBookActivity, byte paramByte)
  {
    this(paramAddBookActivity);
  }
}
