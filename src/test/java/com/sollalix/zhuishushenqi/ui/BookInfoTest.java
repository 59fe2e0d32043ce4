package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.ReadHistory;
import com.sollalix.zhuishushenqi.util.shelf.BookShelfLoader;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookInfoTest extends AppTestBase {

    static final String BOOK = "5a1b2c3d4e5f600000000001";

    static BookInfoActivity open(String bookId) throws InterruptedException {
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(MyApplication.getInstance(), bookId)).setup().get();
        waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return activity;
    }

    static String text(BookInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheBookAndTheShelfButtonAddsAndRemovesIt() throws Exception {
        BookInfoActivity activity = open(BOOK);
        assertEquals("山河旧梦", text(activity, R.id.book_title));
        assertEquals("作者：林晚舟", text(activity, R.id.book_author));
        assertEquals("120万字", text(activity, R.id.book_word_count));
        assertEquals("5230人在追", text(activity, R.id.book_followers));

        activity.findViewById(R.id.btn_shelf).performClick();
        assertEquals("山河旧梦", BookReadRecord.getOnShelf(BOOK).getTitle());
        assertEquals(BOOK, new BookShelfLoader(activity).load().get(0).getBookRecord().getBookId());
        assertEquals("不追了", text(activity, R.id.btn_shelf));

        activity.findViewById(R.id.btn_shelf).performClick();
        assertNull(BookReadRecord.getOnShelf(BOOK));
        assertEquals("追更新", text(activity, R.id.btn_shelf));
    }

    @Test
    public void anUnknownBookShowsTheErrorText() throws Exception {
        BookInfoActivity activity = open("no-such-book");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_error).getVisibility());
        activity.findViewById(R.id.btn_shelf).performClick();
        assertTrue(new BookShelfLoader(activity).load().isEmpty());
    }

    @Test
    public void readingABookWritesItsHistoryRow() throws Exception {
        BookInfoActivity activity = open(BOOK);
        activity.findViewById(R.id.btn_read).performClick();
        assertEquals("山河旧梦", ReadHistory.ReadHistoryDb.getAll().get(0).getBook_Name());
    }
}
