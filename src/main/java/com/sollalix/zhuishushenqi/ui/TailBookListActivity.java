/*
 * Shows a fixed list of book summaries passed in the intent and opens a book's info page when one
 * is tapped. Because the data arrives complete, onCreate hides the loading, empty and error views
 * and fills the adapter directly. The item click listener calls openBookAt with the tapped
 * position.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.BookSummaryAdapter;
import com.sollalix.zhuishushenqi.model.BookSummary;

import java.util.List;

public class TailBookListActivity extends BaseActivity
{
  private BookSummaryAdapter adapter;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    // A book list's books come with the list's title; the end-of-book recommendations come without.
    if (getIntent().getStringExtra("title") != null)
      setActionBarTitle(getIntent().getStringExtra("title"));
    else
      setActionBarTitle(R.string.page_tail_recommend_books);
    // The intent is expected to hold a serializable List of BookSummary under book_list; if that
    // extra is absent, the cast yields null.
    List books = (List)getIntent().getSerializableExtra("book_list");
    findViewById(R.id.content_loading_pb).setVisibility(8);
    findViewById(R.id.content_empty_text).setVisibility(8);
    findViewById(R.id.content_load_error).setVisibility(8);
    this.adapter = new BookSummaryAdapter(getLayoutInflater());
    ListView listView = (ListView)findViewById(R.id.content_list);
    this.adapter.setItems(books);
    listView.setAdapter(this.adapter);
    listView.setOnItemClickListener(new TailBookItemClickListener(this));
  }

  protected final void openBookAt(int position)
  {
    // Positions outside the adapter are ignored: with 3 books, positions 0 to 2 open a book and
    // position 3 does nothing.
    if ((position < 0) || (position >= this.adapter.getCount()))
      return;
    BookSummary book = (BookSummary)this.adapter.getItem(position);
    com.umeng.a.b.a(this, "read_tail_recommend", book.getTitle());
    startActivity(BookInfoActivity.createIntent(this, book.getId()));
  }
}
