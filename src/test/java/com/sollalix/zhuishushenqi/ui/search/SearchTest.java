/*
 * Robolectric tests drive the search screen the way a user would: they open NewSearchActivity,
 * type into its input, wait for prompts or results, then tap prompts, tags, results and hot words.
 * After each tap they check which activity was started and with which extras, or which panel is
 * visible. The helpers open, typeAndSearch and title are shared by all four tests. Expected titles
 * and book ids come from the books the test base's server serves. One test also passes through
 * NewSearchHotwordActivity and checks that the monthly flag survives the round trip back to
 * search.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.sollalix.zhuishushenqi.widget.PromoLinkDialog;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Runs the activity through create, start and resume with the given intent and returns at
     * once, so views filled by network loads may still be empty when the caller gets it.
     */
    static NewSearchActivity open(Intent intent) {
        return Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
    }

    /** Types the text as a person would, waits for the prompts, then presses the keyboard's search key. */
    static void typeAndSearch(NewSearchActivity activity, String text) throws InterruptedException {
        activity.searchInput.setText(text);
        waitFor(() -> activity.promptListView.getVisibility() == View.VISIBLE);
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Either view ends the wait, so a search with no matches returns here too, and the caller
        // must check which of the two is shown.
        waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE || activity.searchListView.getVisibility() == View.VISIBLE);
    }

    /**
     * Casts the adapter's item at the given index to BookSummary, so it fails if the adapter holds
     * another type or has fewer items than the index needs.
     */
    static String title(NewSearchActivity activity, int index) {
        return ((BookSummary) activity.resultAdapter.getItem(index)).getTitle();
    }

    @Test
    public void typingPromptsThenSearchingShowsSeedBooksWithTagsAndKeepsHistory() throws Exception {
        NewSearchActivity activity = open(NewSearchActivity.createIntent(MyApplication.getInstance()));
        // Both hot word rows load asynchronously, so the test waits until the seed's words fill
        // them: six in one flow view and five in the other.
        waitFor(() -> activity.hotFlowView.getChildCount() == 6 && activity.newHotFlowView.getChildCount() == 5);
        // With the seed words, pressing the change button leaves two words in the first flow view.
        activity.findViewById(R.id.btn_change).performClick();
        assertEquals(2, activity.hotFlowView.getChildCount());
        // a second visit shows the hot words kept from the first
        assertEquals(5, open(NewSearchActivity.createIntent(MyApplication.getInstance())).newHotFlowView.getChildCount());

        activity.searchInput.setText("山河");
        waitFor(() -> activity.promptListView.getVisibility() == View.VISIBLE);
        assertEquals("山河旧梦", activity.promptListView.getAdapter().getItem(0));
        // A tap on the first prompt opens the book's detail page directly and passes the seed
        // book's id as book_id, without running a search.
        activity.promptListView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5a1b2c3d4e5f600000000001", detail.getStringExtra("book_id"));

        typeAndSearch(activity, "玄幻");
        assertEquals(1, activity.resultAdapter.getCount());
        assertEquals("山河旧梦", title(activity, 0));
        // The tag header is added to the result list after the results arrive, so the test waits
        // for it. Only the first tag slot carries the keyword here, and the third slot stays
        // hidden.
        waitFor(() -> activity.searchListView.getHeaderViewsCount() == 1);
        assertEquals("玄幻", activity.tagKeyText1.getText().toString());
        assertEquals(View.GONE, activity.tagLayout3.getVisibility());
        assertEquals("玄幻", activity.historyList.get(0));
        activity.tagLayout1.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMonthWebActivity.class.getName(), category.getComponent().getClassName());
        // The category link carries the keyword percent-encoded as UTF-8 in major, followed by
        // platform=android and version=1.
        assertTrue(category.getStringExtra("extra_url").endsWith("/category?major=%E7%8E%84%E5%B9%BB&platform=android&version=1"));

        // The tag header takes list position 0, so the first book sits at position 1.
        activity.searchListView.performItemClick(null, 1, 1);
        assertEquals("5a1b2c3d4e5f600000000001", shadowOf(activity).getNextStartedActivity().getStringExtra("book_id"));

        activity.findViewById(R.id.clear_history).performClick();
        assertTrue(activity.historyList.isEmpty());
    }

    @Test
    public void hotWordListSearchesATappedWordAndKeepsTheMonthlyMode() throws Exception {
        // With monthSearch set, the more button must hand the monthly mode on to the hot word list
        // as its monthly extra.
        NewSearchActivity search = open(NewSearchActivity.createIntent(MyApplication.getInstance()).putExtra("monthSearch", true));
        search.findViewById(R.id.iv_more).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertTrue(more.getBooleanExtra("monthly", false));

        // The list activity is built from the very intent the search page started, so it gets the
        // same extras.
        NewSearchHotwordActivity list = Robolectric.buildActivity(NewSearchHotwordActivity.class, more).setup().get();
        waitFor(() -> list.adapter != null);
        assertEquals(5, list.adapter.getCount());
        assertEquals("星港来信", ((SearchHotWords.SearchHotWordsBean) list.adapter.getItem(1)).getWord());
        // Tapping a word starts a new search for it and finishes the list.
        list.listView.performItemClick(null, 1, 1);
        Intent searchAgain = shadowOf(list).getNextStartedActivity();
        assertTrue(list.isFinishing());

        // Opened with that intent, search runs the word at once with no typing, and these results
        // carry no tag header (zero headers), unlike a typed search.
        NewSearchActivity results = open(searchAgain);
        waitFor(() -> results.searchListView.getVisibility() == View.VISIBLE);
        assertEquals("星港来信", results.searchInput.getText().toString());
        assertEquals("星港来信", title(results, 0));
        assertEquals(0, results.searchListView.getHeaderViewsCount());

        // A second list built from the same intent tests the back path: back reopens search and
        // keeps monthSearch true.
        NewSearchHotwordActivity back = Robolectric.buildActivity(NewSearchHotwordActivity.class, more).setup().get();
        back.onBackPressed();
        Intent reopened = shadowOf(back).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(reopened.getBooleanExtra("monthSearch", false));
    }

    @Test
    public void emptyKeywordIsRefusedAndABookOutsideTheMonthlyBooksShowsTheMonthlyEmptyText() throws Exception {
        NewSearchActivity activity = open(NewSearchActivity.createIntent(MyApplication.getInstance()));
        // The history size is taken before the empty search, so the later assertion shows the
        // empty keyword was not stored.
        int kept = activity.historyList.size();
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(kept, activity.historyList.size());

        typeAndSearch(activity, "猫咪");
        assertEquals("猫咪侦探社", title(activity, 0));

        // A bare view with the popup item's id is passed straight to onClick after the filter
        // popup is opened, to choose the monthly filter. The searched book is not among the
        // monthly books, so the monthly empty text shows and the general one stays hidden.
        View vip = new View(activity);
        vip.setId(R.id.tv_popup_monthly);
        activity.findViewById(R.id.tv_select_all_month).performClick();
        activity.onClick(vip);
        waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_monthly_no_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_all_no_result).getVisibility());
    }

    @Test
    public void aPromotedResultOpensItsLinkInsteadOfTheBook() throws Exception {
        NewSearchActivity activity = open(NewSearchActivity.createIntent(MyApplication.getInstance()));
        // Search is pressed without waiting for prompts, so the test waits on the result count
        // itself.
        activity.searchInput.setText("江湖");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.resultAdapter.getCount() == 1);
        assertEquals("江南烟雨录", title(activity, 0));
        // Tapping the promoted result shows a PromoLinkDialog instead of starting any activity, so
        // no started intent is queued.
        activity.searchListView.performItemClick(null, 0, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof PromoLinkDialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
