package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.adapter.ShortCommentAdapter;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.ReadHistory;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ShortCommentLikeEvent;
import com.sollalix.zhuishushenqi.event.ShortCommentPostedEvent;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity;
import com.sollalix.zhuishushenqi.reader.epub.EpubReaderHost;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.squareup.otto.Subscribe;

/**
 * A book's detail screen: its facts, the shelf button, the read button, the best reviews, the
 * short comments and the book lists that hold it.
 */
public class BookInfoActivity extends BaseActivity {
    String bookId;
    BookInfo book;
    private Button shelfButton;
    private ShortCommentAdapter commentAdapter;

    public static Intent createIntent(Context context, String bookId) {
        return new Intent(context, BookInfoActivity.class).putExtra("book_id", bookId);
    }

    /** fromReader: opened from a reader's menu. */
    public static Intent createIntent(Context context, String bookId, boolean fromReader) {
        return createIntent(context, bookId).putExtra("from_reader", fromReader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        setActionBarTitle(R.string.book_info_title);
        bookId = getIntent().getStringExtra("book_id");
        shelfButton = (Button) findViewById(R.id.btn_shelf);
        BookInfoClickListener listener = new BookInfoClickListener(this);
        for (int id : new int[] { R.id.btn_shelf, R.id.btn_read, R.id.btn_write_short_comment, R.id.btn_book_lists }) {
            findViewById(id).setOnClickListener(listener);
        }
        commentAdapter = new ShortCommentAdapter(getLayoutInflater());
        BusProvider.getInstance().register(this);
        new LoadBookInfoTask(this).start(bookId);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onShortCommentPosted(ShortCommentPostedEvent event) {
        new LoadShortCommentsTask(this).start(bookId);
    }

    /** A like on a short comment that was refused (1, liked before) or failed (2). */
    @Subscribe
    public void onShortCommentLike(ShortCommentLikeEvent event) {
        if (event.getResult() != 0) {
            ToastUtil.show(this, event.getResult() == 1 ? R.string.short_comment_liked_before : R.string.short_comment_like_failed);
        }
    }

    /** Shows the loaded book, or the error text when it could not be loaded. */
    final void showBook(BookInfo info) {
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        if (info == null) {
            findViewById(R.id.load_error).setVisibility(View.VISIBLE);
            return;
        }
        book = info;
        findViewById(R.id.book_info_content).setVisibility(View.VISIBLE);
        ((CoverView) findViewById(R.id.book_cover)).setImageUrl(info.getFullCover(), R.drawable.cover_default);
        setText(R.id.book_title, info.getTitle());
        setText(R.id.book_author, getString(R.string.book_info_author_format, info.getAuthor()));
        setText(R.id.book_category, info.getCat());
        setText(R.id.book_word_count, info.getWordCount() > 0
                ? getString(R.string.book_info_word_count_format, info.getWordCount() / 10000) : "");
        setText(R.id.book_followers, getString(R.string.follower_count_format, info.getLatelyFollower()));
        setText(R.id.book_retention, info.getRetentionRatio() > 0
                ? getString(R.string.retention_ratio_format, info.getRetentionRatio()) : "");
        setText(R.id.book_intro, info.getLongIntro());
        updateShelfButton();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.best_reviews_container, BestReviewsFragment.newInstance(bookId, info.getTitle()))
                .commitAllowingStateLoss();
        new LoadShortCommentsTask(this).start(bookId);
    }

    /** Lists the book's short comments under the reviews. */
    final void showShortComments(ShortComment comments) {
        LinearLayout list = (LinearLayout) findViewById(R.id.short_comment_list);
        list.removeAllViews();
        commentAdapter.setItems(comments.getDocs());
        for (int i = 0; i < commentAdapter.getCount(); i++) {
            list.addView(commentAdapter.getView(i, null, list));
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    final void updateShelfButton() {
        shelfButton.setText(BookReadRecord.getOnShelf(bookId) != null
                ? R.string.book_info_remove_shelf : R.string.book_info_add_shelf);
    }

    /** Adds the book to the shelf, or takes it off when it is there. */
    final void toggleShelf() {
        BookReadRecord record = BookReadRecord.getOnShelf(bookId);
        if (record != null) {
            record.delete();
        } else {
            BookReadRecord.create(book, null, null, null, 0, 0, 0, 0, 0);
        }
        updateShelfButton();
    }

    /**
     * Notes the book in the reading history and opens the reader its type names
     * (book.getContentType(): "txt", "epub", "comic"); the detail's read button and a shelf tap.
     * The readers that put the book on the shelf take its facts from the app's current book.
     */
    public static void read(Activity activity, BookInfo book) {
        String bookId = book.getId();
        ReadHistory.ReadHistoryDb.record(book);
        MyApplication.getInstance().setCurrentBookInfo(book);
        String type = book.getContentType();
        if ("txt".equals(type)) {
            activity.startActivity(ReaderActivity.createIntent(activity, bookId, book.getTitle()));
        } else if ("comic".equals(type)) {
            // a comic's table of contents is the book itself
            activity.startActivity(CartoonReaderActivity.createIntent(activity, bookId, book.getTitle(), bookId, null, false, null,
                    false, false, false, book.isAllowMonthly(), book.isAllowVoucher(), book.getSizetype(), book.getChaptersCount()));
        } else if ("epub".equals(type)) {
            // the cover key goes as the reader's "source"
            EpubReaderHost host = new EpubReaderHost();
            host.openBook(activity, bookId, book.getTitle(), "MIX_TOC_ID", null, false, false, book.isAllowMonthly(), false,
                    book.getAuthor(), null, book.getCover(), 0);
            host.start();
        }
    }
}
