/*
 * Robolectric tests for the screen listing the book lists that contain a book and the screen
 * listing a list's books. Both read rows through rowText, which inflates a fresh row view from the
 * adapter. openBookLists waits for the list screen's first load. BookListBooksTest calls both
 * helpers.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookListsTest extends AppTestBase {

    /**
     * Builds a new row view with a null convertView and reads the text of the TextView with the
     * given id. position is an adapter position, so on a list with header views the caller adds
     * getHeaderViewsCount().
     */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Builds the activity through create, start and resume, then polls until pb_loading is GONE,
     * meaning the first request has finished.
     */
    static RecommendBookListActivity openBookLists(Intent intent) throws InterruptedException {
        RecommendBookListActivity activity = Robolectric.buildActivity(RecommendBookListActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void theDetailScreenOpensTheBookListsThatHoldTheBook() throws Exception {
        BookInfoActivity detail = BookInfoTest.open(BookInfoTest.BOOK);
        detail.findViewById(R.id.btn_book_lists).performClick();
        RecommendBookListActivity activity = openBookLists(shadowOf(detail).getNextStartedActivity());

        ListView list = activity.refreshList.getRefreshableView();
        int first = list.getHeaderViewsCount();
        // bookAdapter counts only the list rows. The two lists holding this book are 深夜必读 and
        // 古风合集, in that order.
        assertEquals(2, activity.bookAdapter.getCount());
        assertEquals("深夜必读", rowText(list, first, R.id.tv_title));
        // The counts line joins the book count and the number of collectors, here 2 books and 120
        // collectors.
        assertEquals("共2本书 · 120人收藏", rowText(list, first, R.id.tv_counts));
        assertEquals("古风合集", rowText(list, first + 1, R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aBookInNoListShowsTheEmptyText() throws Exception {
        // A book that belongs to no list, so the load returns no rows and the empty text shows.
        RecommendBookListActivity activity = openBookLists(new Intent(MyApplication.getInstance(), RecommendBookListActivity.class)
                .putExtra("bookId", "5a1b2c3d4e5f600000000003"));
        assertEquals(0, activity.bookAdapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void theEndOfBookListOpensATappedBooksDetail() throws Exception {
        // Books are listed in the order they sit in the book_list extra. Index 0 is
        // BookInfoTest.BOOK (山河旧梦) and index 1 is the ...04 book.
        ArrayList<BookSummary> books = new ArrayList<BookSummary>();
        books.add(ApiClient.getApi().getBookInfo(BookInfoTest.BOOK));
        books.add(ApiClient.getApi().getBookInfo("5a1b2c3d4e5f600000000004"));
        TailBookListActivity activity = Robolectric.buildActivity(TailBookListActivity.class,
                new Intent(MyApplication.getInstance(), TailBookListActivity.class).putExtra("book_list", books)).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.content_list);
        // This screen has no header rows, so position 1 is the second book, 江南烟雨录.
        assertEquals("江南烟雨录", rowText(list, 1, R.id.tv_title));
        // Clicking row 1 opens BookInfoActivity with that row's id as the book_id extra.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5a1b2c3d4e5f600000000004", next.getStringExtra("book_id"));
    }
}
