package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BatchBuyChaptersEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.ui.user.NewBatchUIActivity;
import com.sollalix.zhuishushenqi.util.ReadPrefs;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.spriteapp.fasterreader.R;
import com.squareup.otto.Subscribe;

/**
 * The text reader: shows a page of the book, turns pages with taps on the page's left and right
 * thirds (the middle shows the menu), moves across chapters, opens the purchase of a VIP chapter
 * without a key and, at the end of the book, the recommended books. The position is kept in the
 * book's shelf record.
 */
public class ReaderActivity extends Activity implements View.OnClickListener, PageBinder.CallbackAction,
        PageBinder.ChapterLoader {
    static final String BOOK_ID = "BOOK_ID";
    static final String BOOK_TITLE = "BOOK_TITLE";

    String bookId;
    private ChapterSource source;
    private PageBinder binder;
    private ChapterPager pager;
    private View menu;
    private TextView pageText;
    /** The chapter whose purchase was last opened, so that it opens once a chapter. */
    private int purchaseOpened = -1;

    /** The table of contents' id comes with the contents from the server. */
    public static Intent createIntent(Context context, String bookId, String title) {
        return new Intent(context, ReaderActivity.class).putExtra(BOOK_ID, bookId).putExtra(BOOK_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reader);
        bookId = getIntent().getStringExtra(BOOK_ID);
        ReadPrefs.bookId = bookId;
        pageText = (TextView) findViewById(R.id.reader_page_text);
        menu = findViewById(R.id.reader_menu);
        ((TextView) findViewById(R.id.reader_menu_title)).setText(getIntent().getStringExtra(BOOK_TITLE));
        source = new ChapterSource(this, pageText, bookId);
        // No ad service serves the reader here, so the page has no advert.
        binder = new PageBinder(this, findViewById(R.id.reader_root), null);
        binder.callbackAction = this;
        binder.retryAction = source;
        binder.chapterLoader = this;
        for (int id : new int[] { R.id.reader_prev_zone, R.id.reader_menu_zone, R.id.reader_next_zone }) {
            findViewById(id).setOnClickListener(this);
        }
        BusProvider.getInstance().register(this);
        source.loadToc(this::openSavedPosition);
    }

    /** Opens the chapter and page the shelf record keeps, else the first page. */
    void openSavedPosition() {
        BookReadRecord record = BookReadRecord.get(bookId);
        final int charIndex = record == null ? 0 : record.getCharIndex();
        source.fetchChapter(record == null ? 0 : record.getChapterOrder(), first -> {
            String body = first.getChapter().getBody(first);
            if (body == null) {
                show(first);
                return;
            }
            int[] offsets = source.computeOffsets(body);
            int page = 0;
            while (page + 1 < offsets.length && offsets[page + 1] <= charIndex) {
                page++;
            }
            show(new ChapterPager(source, first.getChapter(), offsets, page));
        }, false);
    }

    void show(ChapterPager page) {
        pager = page;
        binder.bind(page, bookId);
        ((TextView) findViewById(R.id.reader_chapter_title)).setText(page.getChapterTitle());
        pageText.setText(page.getConvertedPageText(this));
        ((TextView) findViewById(R.id.reader_page_number)).setText((page.getPageIndex() + 1) + "/" + page.getPageCount());
        findViewById(R.id.reader_community).setVisibility(page.hasNextPage() ? View.GONE : View.VISIBLE);
        boolean locked = page.getChapter().getBody(page) == null;
        findViewById(R.id.reader_locked).setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked && purchaseOpened != page.getChapterIndex()) {
            purchaseOpened = page.getChapterIndex();
            callback();
        }
    }

    void showError() {
        binder.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reader_menu_zone) {
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (pager == null) {
            return;
        } else if (v.getId() == R.id.reader_next_zone) {
            pager.loadNextPage(next -> {
                if (next == null) {
                    new TailBooksTask(this).start(bookId);
                } else {
                    show(next);
                }
            });
        } else {
            pager.loadPreviousPage(previous -> {
                if (previous != null) {
                    show(previous);
                }
            });
        }
    }

    public void hideMenu() {
        menu.setVisibility(View.GONE);
    }

    /** Opens the purchase starting at the page's chapter; signed out, the sign-in screen instead. */
    @Override
    public void callback() {
        if (UserSession.requireAccount(this) != null) {
            startActivity(new Intent(this, NewBatchUIActivity.class).putExtra("currentChapterNumber", pager.getChapterIndex())
                    .putExtra("totalChapterNumber", source.chapterCount - 1).putExtra("bookId", bookId)
                    .putExtra("tocID", source.tocId).putExtra("needPay", true).putExtra("WhereFrom", "2"));
        }
    }

    @Override
    public void reload(int chapterIndex) {
        source.fetchChapter(chapterIndex, this::show, true);
    }

    /** Bought chapters get their keys; the page's chapter opens again, now readable. */
    @Subscribe
    public void onChaptersBought(BatchBuyChaptersEvent event) {
        for (Object chapter : event.getChapters()) {
            BatchPayResponse.ChaptersBean bought = (BatchPayResponse.ChaptersBean) chapter;
            source.addKey(bought.getOrder() - 1, bought.getKey());
        }
        if (pager != null) {
            reload(pager.getChapterIndex());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BookReadRecord record = BookReadRecord.get(bookId);
        if (record != null && pager != null) {
            record.savePosition(source.tocId, pager.getChapterTitle(), pager.getChapterIndex(), pager.getPageOffset());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
