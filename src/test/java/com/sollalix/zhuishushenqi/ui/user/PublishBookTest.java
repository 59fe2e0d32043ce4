/*
 * Tests for the category book picker, PublishBookActivity: it is opened with gender, type, major
 * and minor extras and is used once its loading view hides. One test swaps the server for one
 * whose seed holds 50 extra books of one category. With that seed it checks that the first page
 * holds 50 books and that scrolling to the end appends one more. It then checks that a pull to
 * refresh replaces the list with the first page, and that tapping a row finishes with that book as
 * the result. The other test checks the empty text for a category with no books.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.CategoryBook;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishBookTest extends AppTestBase {

    /**
     * The gender, type and major extras are fixed and only minor varies; the method blocks until
     * the loading view is GONE, so callers see either the first page or the empty view.
     */
    static PublishBookActivity open(String minor) throws InterruptedException {
        Intent intent = new Intent(MyApplication.getInstance(), PublishBookActivity.class)
                .putExtra("gender", "male").putExtra("type", "hot").putExtra("major", "玄幻").putExtra("minor", minor);
        PublishBookActivity activity = Robolectric.buildActivity(PublishBookActivity.class, intent).setup().get();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    /** The seed with 50 more books of the first seed book's category: a full page and one more. */
    private void serveFiftyOneBooksOfACategory() throws Exception {
        // The path is relative, so it resolves against the working directory and the tests must
        // run where stubs/server/seed.json is reachable.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray books = seed.getAsJsonArray("books");
        for (int i = 0; i < 50; i++) {
            // Each copy is a deep copy of the first book, so changing its id and title leaves the
            // original and earlier copies unchanged. The copies are copy0 to copy49 and 分卷0 to
            // 分卷49, all in the first book's category.
            JsonObject copy = books.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("_id", "copy" + i);
            copy.addProperty("title", "分卷" + i);
            books.add(copy);
        }
        // The edited seed goes to a temporary file that is deleted when the JVM exits.
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The running server is stopped and the field is replaced. The new server starts on port 0
        // and its port is read back, and ApiClient is pointed at it so the activity's requests
        // reach the new seed.
        server.stop();
        server = new StandInServer(file.toString());
        server.start(0);
        ApiClient.setDefaultApi("http://127.0.0.1:" + server.port());
    }

    @Test
    public void theCategoryPagesFiftyBooksAtATimeAndATapPicksABook() throws Exception {
        serveFiftyOneBooksOfACategory();
        PublishBookActivity activity = open("东方玄幻");
        assertEquals(50, activity.bookAdapter.getCount());

        // Scrolling to the last row loads the next page.
        ListView list = activity.listView;
        // A first visible row of 48 with 4 rows visible reaches the end of the list. Reporting the
        // idle scroll state afterwards is what asks for the next page.
        activity.refreshListView.onScroll(list, 48, 4, list.getCount());
        activity.refreshListView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> activity.bookAdapter.getCount() == 51);
        // Zero-based item 50 is the 51st book, the last copy 分卷49, so the copies follow the seed's
        // own books in order.
        assertEquals("分卷49", ((CategoryBook) activity.bookAdapter.getItem(50)).getTitle());

        // Pulling to refresh loads the first page again in place of the list.
        View root = activity.getWindow().getDecorView();
        // The window gets a real 480 by 800 size and layout before touch events are dispatched to
        // the refresh view.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Each pair is a motion action and a y position, with x fixed at 10: press at 10, drag
        // through 40 and 60 to 600, then release at 600.
        int[][] pull = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 60 },
                { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } };
        for (int[] event : pull) {
            activity.refreshListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], 10, event[1], 0));
        }
        // Runs main-looper work posted within the next second, so delayed steps after the release
        // take place.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A count back at 50 shows that the refresh replaced the 51 rows rather than appending to
        // them.
        waitFor(() -> activity.bookAdapter.getCount() == 50);

        // The position is the header count plus one, which is data row 1. After the seed book at
        // row 0 that is 分卷0, as the result intent must carry.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("分卷0", ((CategoryBook) shadowOf(activity).getResultIntent().getSerializableExtra("book")).getTitle());
    }

    @Test
    public void aCategoryWithNoBooksShowsTheEmptyText() throws Exception {
        // The seed has no books under this minor category, so the empty view shows its text.
        PublishBookActivity activity = open("高武世界");
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals("暂时没有书籍哦", activity.emptyView.getText().toString());
    }
}
