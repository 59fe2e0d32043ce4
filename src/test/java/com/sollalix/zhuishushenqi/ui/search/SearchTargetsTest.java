/*
 * Robolectric tests for the screens a search leads to: author and tag prompts, a precise search
 * started from the monthly-only search, and a command query that opens a server-address screen.
 * follow builds whichever activity the search started and waits until its loading view is gone.
 * firstTitle insists on exactly one result, so a title check cannot pass on a list with extra
 * rows.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.CodeTestActivity;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTargetsTest extends AppTestBase {

    /** Opens the screen the search started and waits until its books (or their absence) show. */
    @SuppressWarnings("unchecked")
    static Activity follow(NewSearchActivity search) throws Exception {
        // The target class comes from the intent's component name by reflection, so one helper
        // serves every screen the search opens.
        Intent intent = shadowOf(search).getNextStartedActivity();
        Activity target = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        View loading = target.findViewById(R.id.loading_progress);
        // A screen with no loading_progress view counts as already loaded.
        waitFor(() -> loading == null || loading.getVisibility() == View.GONE);
        return target;
    }

    static String firstTitle(Activity target) {
        ListView list = (ListView) target.findViewById(R.id.book_result_list);
        // The result list must hold exactly 1 row before its title is read.
        assertEquals(1, list.getAdapter().getCount());
        return ((BookSummary) list.getAdapter().getItem(0)).getTitle();
    }

    static void search(NewSearchActivity search, String text) {
        // Sets the text, then fires IME_ACTION_SEARCH, as the keyboard's search key would.
        search.searchInput.setText(text);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void authorAndTagPromptsListTheirBooksAndARowOpensTheBook() throws Exception {
        NewSearchActivity search = SearchTest.open(NewSearchActivity.createIntent(MyApplication.getInstance()));
        // Typing an author's name must show the prompt list. Prompt row 0 opens that author's
        // books, and that list must hold "山河旧梦".
        search.searchInput.setText("林晚舟");
        waitFor(() -> search.promptListView.getVisibility() == View.VISIBLE);
        search.promptListView.performItemClick(null, 0, 0);
        Activity author = follow(search);
        assertEquals("山河旧梦", firstTitle(author));
        ((ListView) author.findViewById(R.id.book_result_list)).performItemClick(null, 0, 0);
        // Tapping the book row must start a page with that book's id in the book_id extra.
        assertEquals("5a1b2c3d4e5f600000000001", shadowOf(author).getNextStartedActivity().getStringExtra("book_id"));

        search.searchInput.setText("星际");
        // The wait also requires prompt 0 to read "星际", because the author prompts may still be
        // showing from the earlier text.
        waitFor(() -> search.promptListView.getVisibility() == View.VISIBLE && "星际".equals(search.promptListView.getAdapter().getItem(0)));
        search.promptListView.performItemClick(null, 0, 0);
        assertEquals("星港来信", firstTitle(follow(search)));
    }

    @Test
    public void preciseSearchFindsBooksOutsideTheMonthlyOnesOrShowsTheEmptyText() throws Exception {
        // With monthSearch true, "猫咪" finds nothing among the monthly books, so the empty layout
        // shows. Its add button must open a precise search that finds "猫咪侦探社".
        NewSearchActivity search = SearchTest.open(NewSearchActivity.createIntent(MyApplication.getInstance()).putExtra("monthSearch", true));
        search(search, "猫咪");
        waitFor(() -> search.emptyLayout.getVisibility() == View.VISIBLE);
        search.findViewById(R.id.search_empty_add).performClick();
        assertEquals("猫咪侦探社", firstTitle(follow(search)));

        search(search, "没有这本书");
        search.findViewById(R.id.search_empty_add).performClick();
        // A title the server lacks opens a result screen whose loading_empty view shows "暂无内容".
        TextView empty = (TextView) follow(search).findViewById(R.id.loading_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无内容", empty.getText().toString());
    }

    @Test
    public void theDeveloperScreenShowsAndSwitchesTheServerAddress() throws Exception {
        NewSearchActivity search = SearchTest.open(NewSearchActivity.createIntent(MyApplication.getInstance()));
        // This command typed as a query must open CodeTestActivity, whose address field starts at
        // the test server's base URL.
        search(search, "coder:switch");
        Activity developer = follow(search);
        assertEquals(CodeTestActivity.class, developer.getClass());
        EditText address = (EditText) developer.findViewById(R.id.code_test_api);
        assertEquals("http://127.0.0.1:" + server.port(), address.getText().toString());
        address.setText("http://10.0.2.2:8377");
        // Switching must change ApiClient's default address to the typed value.
        developer.findViewById(R.id.code_test_switch).performClick();
        assertEquals("http://10.0.2.2:8377", ApiClient.getDefaultApi());
    }
}
