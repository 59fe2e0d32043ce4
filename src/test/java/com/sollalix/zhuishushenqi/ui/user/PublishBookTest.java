package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Intent;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishBookTest extends AppTestBase {

    static PublishBookActivity open(String minor) throws InterruptedException {
        Intent intent = new Intent(MyApplication.getInstance(), PublishBookActivity.class)
                .putExtra("gender", "male").putExtra("type", "hot").putExtra("major", "玄幻").putExtra("minor", minor);
        PublishBookActivity activity = Robolectric.buildActivity(PublishBookActivity.class, intent).setup().get();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    /** The seed with 50 more books of the first seed book's category: a full page and one more. */
    private void serveFiftyOneBooksOfACategory() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray books = seed.getAsJsonArray("books");
        for (int i = 0; i < 50; i++) {
            JsonObject copy = books.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("_id", "copy" + i);
            copy.addProperty("title", "分卷" + i);
            books.add(copy);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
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
        activity.refreshListView.onScroll(list, 48, 4, list.getCount());
        activity.refreshListView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> activity.bookAdapter.getCount() == 51);
        assertEquals("分卷49", ((CategoryBook) activity.bookAdapter.getItem(50)).getTitle());

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("分卷0", ((CategoryBook) shadowOf(activity).getResultIntent().getSerializableExtra("book")).getTitle());
    }

    @Test
    public void aCategoryWithNoBooksShowsTheEmptyText() throws Exception {
        PublishBookActivity activity = open("高武世界");
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals("暂时没有书籍哦", activity.emptyView.getText().toString());
    }
}
