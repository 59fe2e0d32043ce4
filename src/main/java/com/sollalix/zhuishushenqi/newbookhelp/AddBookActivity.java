/*
 * Lists books from the local shelf that can be attached to an answer, and reacts to book
 * selections arriving on the Otto bus. onCreate loads the shelf once through BookShelfLoader,
 * keeps the records of type-0 entries in readRecords, and creates the list adapter only when that
 * list is non-empty. The activity is registered on the bus from onCreate to onDestroy. Each
 * BookSelectEvent that carries a book id starts a BookInfoLoadTask for that id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BookSelectEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.shelf.BookShelfLoader;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AddBookActivity extends BaseActivity {
	private ImageView backButton;
	
	private ImageView searchButton;
	
	private TextView cancelView;

	private ListView bookListView;
	
	BookListAdapter bookAdapter;
	
	/**
	 * Filled only in onCreate; it stays empty when the shelf is empty or holds no type-0 entries.
	 */
	ArrayList<BookReadRecord> readRecords = new ArrayList<BookReadRecord>();
	
	CoverView testCover;
	
	private BookShelfLoader shelfLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbookhelp_add_book);
		
		BusProvider.getInstance().register(this);

		View actionBarView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
		backButton = (ImageView) actionBarView.findViewById(R.id.ab_back);
		searchButton = (ImageView) actionBarView.findViewById(R.id.search_input_edit);
		searchButton.setImageResource(R.drawable.bookhelp_search);
		cancelView = (TextView) actionBarView.findViewById(R.id.search_cancel);
		// Leaves the cancel label blank in this action bar.
		cancelView.setText("");
		setCustomActionBar(actionBarView);
		searchButton.setOnClickListener(new SearchOpenClickListener(this));
		backButton.setOnClickListener(new CloseClickListener3(this));

		bookListView = (ListView) findViewById(R.id.book_list);
		testCover = (CoverView) findViewById(R.id.test_cover);
		shelfLoader = new BookShelfLoader(this);
		List<BookShelf> shelfBooks = this.shelfLoader.load();
		if (shelfBooks.size() > 0) {
			readRecords.clear();
			// only plain books of the shelf can be added
			for (BookShelf book : shelfBooks) {
				if (book.getType() == 0) {
					readRecords.add(book.getBookRecord());
				}
			}
		}
		if (readRecords.size() > 0) {
			// With no matching records no adapter is set and the list shows nothing, although the
			// item click listener below is still attached.
			bookAdapter = new BookListAdapter(this, (byte) 0);
			bookListView.setAdapter(bookAdapter);
		}
		bookListView.setOnItemClickListener(new BookItemClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	@Subscribe
	public void onAddBookSearch(BookSelectEvent event) {
		// Events without a book id are dropped; the id is passed both to the constructor and as
		// the task argument.
		if (event.bookId != null) {
			new BookInfoLoadTask(this, this, R.string.get_book_info, event.bookId).start(new String[]{event.bookId});
		}
	}
}
