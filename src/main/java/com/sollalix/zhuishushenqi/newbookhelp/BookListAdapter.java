/*
 * List adapter over AddBookActivity's readRecords that shows each record's cover, title and author
 * in a book_shelf_item row. A new row has its child views found once and kept in a BookViewHolder
 * tag; a recycled row reads them back from that tag. The list is read again on every call, so the
 * adapter needs no copy of its own.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.widget.CoverView;

final class BookListAdapter extends BaseAdapter
{
  private AddBookActivity activity;

  private BookListAdapter(AddBookActivity paramAddBookActivity)
  {
    this.activity = paramAddBookActivity;
  }

  /**
   * The byte argument is ignored; this is the constructor reachable from other classes in the
   * package.
   */
  BookListAdapter(AddBookActivity paramAddBookActivity, byte paramByte)
  {
    this(paramAddBookActivity);
  }

  @Override
  public final int getCount()
  {
    return this.activity.readRecords.size();
  }

  /**
   * Returns null here and id 0 below for every position; callers read readRecords by position
   * instead.
   */
  @Override
  public final Object getItem(int paramInt)
  {
    return null;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    BookViewHolder localBookViewHolder;
    if (paramView == null)
    {
      localBookViewHolder = new BookViewHolder(this.activity, (byte)0);
      paramView = LayoutInflater.from(this.activity).inflate(R.layout.book_shelf_item, null);
      localBookViewHolder.coverView = ((CoverView)paramView.findViewById(R.id.cover));
      localBookViewHolder.titleView = ((TextView)paramView.findViewById(R.id.book_title));
      localBookViewHolder.authorView = ((TextView)paramView.findViewById(R.id.author));
      paramView.setTag(localBookViewHolder);
    }
    else
    {
      localBookViewHolder = (BookViewHolder)paramView.getTag();
    }
    // The cover URL is the image base URL, the record's cover path and a fixed suffix, built the
    // same way as in BookInfoLoadTask.
    String str = ApiClient.IMG_BASE_URL + ((BookReadRecord)this.activity.readRecords.get(paramInt)).getCover() + "-coverl";
    localBookViewHolder.coverView.setImageUrl(str, R.drawable.cover_default);
    localBookViewHolder.titleView.setText(((BookReadRecord)this.activity.readRecords.get(paramInt)).getTitle());
    localBookViewHolder.authorView.setText(((BookReadRecord)this.activity.readRecords.get(paramInt)).getAuthor());
    return paramView;
  }
}
