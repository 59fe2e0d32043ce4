/*
 * Robolectric tests drive the text reader through its jobs: opening a book from its detail screen
 * or by intent, turning pages with the tap zones, resuming at a saved page, buying a locked VIP
 * chapter on the batch screen, recovering from a failed chapter load, and reaching the list shown
 * after the last chapter. reader() opens ReaderActivity and blocks until the expected chapter
 * title shows. atVipChapter() first writes a shelf record positioned at the third chapter.
 * batchScreen() opens the activity the reader started and waits for its price. The tests use the
 * base class's open, waitFor, signIn and server, and the @Before hook clears shelf records so no
 * saved position carries into another test.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MoneyTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.IntroGame;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.TailBookListActivity;
import com.sollalix.zhuishushenqi.ui.game.GameDetailActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.NewBatchUIActivity;
import com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages are cut by the page view's real text measure. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest extends MoneyTestBase {
    /**
     * Book ids from the seeded catalogue: BOOK has a locked third chapter, and SHORT_BOOK's third
     * chapter is the last one of the book.
     */
    static final String BOOK = "5a1b2c3d4e5f600000000001";
    static final String SHORT_BOOK = "5a1b2c3d4e5f600000000004";

    /** The shelf's store outlives a test: each starts with the books off the shelf. */
    @org.junit.Before
    public void takeBooksOffTheShelf() {
        for (String book : new String[] { BOOK, SHORT_BOOK }) {
            // A book that is not on the shelf has no record and is skipped, so the hook works on
            // the first test as well as later ones.
            if (BookReadRecord.get(book) != null) {
                BookReadRecord.get(book).delete();
            }
        }
    }

    /**
     * Returns the controller, not the activity, so a caller can still drive its lifecycle; the
     * title passed to the intent is only a placeholder.
     */
    private ActivityController<ReaderActivity> reader(String bookId, String firstTitle) throws InterruptedException {
        ActivityController<ReaderActivity> reader = open(ReaderActivity.class,
                ReaderActivity.createIntent(MyApplication.getInstance(), bookId, "书名"));
        // Chapters load asynchronously, so waiting for the title guarantees the first page has
        // been cut and filled before the caller reads any view.
        waitFor(() -> firstTitle.equals(text(reader.get(), R.id.reader_chapter_title)));
        return reader;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void next(ReaderActivity reader) {
        // A click on the next zone turns one page forward, and on a chapter's last page it moves
        // into the next chapter.
        reader.findViewById(R.id.reader_next_zone).performClick();
    }

    /** Opens the reader at the VIP chapter (the third), which opens the batch screen. */
    private ReaderActivity atVipChapter() throws InterruptedException {
        BookReadRecord.putOnShelf(BOOK, null);
        // A saved position with chapter value 2 makes the reader open at the third chapter, which
        // the awaited title 第三章 confirms.
        BookReadRecord.get(BOOK).savePosition(null, null, 2, 0);
        ReaderActivity reader = reader(BOOK, "第三章 祠堂").get();
        // The lock overlay shows because no key for the chapter is held; opening it also starts
        // the batch screen, which callers pick up.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_locked).getVisibility());
        return reader;
    }

    private NewBatchUIActivity batchScreen(ReaderActivity reader) throws InterruptedException {
        // The batch screen was already started by the reader, so its intent is taken from the
        // reader's queue and launched here.
        NewBatchUIActivity batch = open(NewBatchUIActivity.class, shadowOf(reader).getNextStartedActivity()).get();
        // The price label reads 20书币 only after the batch screen has loaded the chapter's price,
        // so later checks see a loaded screen.
        waitFor(() -> "20书币".equals(text(batch, R.id.new_buy_config_pay_ban_tv)));
        return batch;
    }

    @Test
    public void aTextBookOpensFromItsDetailAndTurnsPagesIntoTheNextChapter() throws Exception {
        BookInfoActivity detail = open(BookInfoActivity.class, BookInfoActivity.createIntent(MyApplication.getInstance(), BOOK)).get();
        // The read button is pressed only after the loading spinner hides, that is once the detail
        // screen has the book's data.
        waitFor(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        detail.findViewById(R.id.btn_read).performClick();
        ReaderActivity reader = open(ReaderActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        waitFor(() -> "第一章 出山".equals(text(reader, R.id.reader_chapter_title)));
        String firstPage = text(reader, R.id.reader_page_text);
        // Pages keep the chapter's full-width indent, so the first page starts with it.
        assertTrue(firstPage.startsWith("　　青石镇外的山路"));
        assertTrue(text(reader, R.id.reader_page_number).startsWith("1/"));

        next(reader);
        assertTrue(text(reader, R.id.reader_page_number).startsWith("2/"));
        assertNotEquals(firstPage, text(reader, R.id.reader_page_text));
        // A number such as "7/7" repeats the same digits on both sides of the slash, which only
        // happens on a chapter's last page.
        while (!text(reader, R.id.reader_page_number).matches("(\\d+)/\\1")) {
            next(reader);
        }
        String lastPage = text(reader, R.id.reader_page_text);
        // Turning past the last page loads the second chapter and shows its first page.
        next(reader);
        waitFor(() -> "第二章 沈家".equals(text(reader, R.id.reader_chapter_title)));
        assertTrue(text(reader, R.id.reader_page_text).startsWith("　　沈家的宅子"));
        // one page back from a chapter's first page is the previous chapter's last page
        reader.findViewById(R.id.reader_prev_zone).performClick();
        assertEquals("第一章 出山", text(reader, R.id.reader_chapter_title));
        assertEquals(lastPage, text(reader, R.id.reader_page_text));
        // Going back lands on the same last page of chapter one, so the page number again reads
        // n/n.
        assertTrue(text(reader, R.id.reader_page_number).matches("(\\d+)/\\1"));
    }

    /** What the page view shows, page after page, is the chapter's text, each character once. */
    @Test
    public void thePagesShowTheWholeChapterOnce() throws Exception {
        // Reads chapter one page by page and rebuilds its text from only what each page can
        // actually display.
        ReaderActivity reader = reader(BOOK, "第一章 出山").get();
        TextView page = reader.findViewById(R.id.reader_page_text);
        StringBuilder shown = new StringBuilder();
        while (true) {
            android.text.Layout layout = page.getLayout();
            // Height of the text area alone, without the compound padding at top and bottom.
            int height = page.getHeight() - page.getCompoundPaddingTop() - page.getCompoundPaddingBottom();
            // The line at the bottom edge of the text area may be only partly visible.
            int line = layout.getLineForVertical(height);
            // If that line's bottom extends past the area, say bottom 610 against a height of 600,
            // the cut ends after the line above it; otherwise it ends after this line. Text past
            // the cut counts as not shown on this page.
            shown.append(page.getText(), 0, layout.getLineEnd(layout.getLineBottom(line) > height ? line - 1 : line));
            // The loop stops after appending the last page, whose number reads n/n.
            if (text(reader, R.id.reader_page_number).matches("(\\d+)/\\1")) {
                break;
            }
            next(reader);
        }
        // The expected text comes from the seed file the test server is loaded from, read as
        // UTF-8.
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/seed.json")), "UTF-8");
        com.google.gson.JsonObject toc = com.google.gson.JsonParser.parseString(seed).getAsJsonObject()
                .getAsJsonArray("textTocs").get(0).getAsJsonObject();
        assertEquals(BOOK, toc.get("book").getAsString());
        // Equality means the pages together hold every character of chapter one exactly once, with
        // nothing dropped or repeated at a page break.
        assertEquals(toc.getAsJsonArray("chapters").get(0).getAsJsonObject().get("text").getAsString(), shown.toString());
    }

    @Test
    public void aShelfBookReopensAtTheSavedPage() throws Exception {
        BookReadRecord.putOnShelf(BOOK, null);
        // Built with Robolectric directly so the test can later run it through pause, stop and
        // destroy, which is when the position is saved.
        ActivityController<ReaderActivity> closed = org.robolectric.Robolectric.buildActivity(ReaderActivity.class,
                ReaderActivity.createIntent(MyApplication.getInstance(), BOOK, "书名")).setup();
        waitFor(() -> "第一章 出山".equals(text(closed.get(), R.id.reader_chapter_title)));
        next(closed.get());
        String page = text(closed.get(), R.id.reader_page_text);
        // Closing the reader stores the page it showed, page 2 here, in the shelf record that was
        // created above.
        closed.pause().stop().destroy();

        ReaderActivity again = reader(BOOK, "第一章 出山").get();
        assertEquals(page, text(again, R.id.reader_page_text));
        // The reopened reader shows the same text and page number 2 of the chapter.
        assertTrue(text(again, R.id.reader_page_number).startsWith("2/"));
    }

    @Test
    public void aVipChapterWithoutAKeyOpensTheBatchScreen() throws Exception {
        signIn("reader");
        // Signed in but without a key for the chapter, the reader starts the batch screen and
        // passes it the values checked below.
        Intent batch = shadowOf(atVipChapter()).getNextStartedActivity();
        assertEquals(NewBatchUIActivity.class.getName(), batch.getComponent().getClassName());
        // Both extras carry 2 for the third chapter of BOOK.
        assertEquals(2, batch.getIntExtra("currentChapterNumber", -1));
        assertEquals(2, batch.getIntExtra("totalChapterNumber", -1));
        assertEquals(BOOK, batch.getStringExtra("bookId"));
        // The table of contents id is the book id with a "t" prefix.
        assertEquals("t" + BOOK, batch.getStringExtra("tocID"));
        assertTrue(batch.getBooleanExtra("needPay", false));
        assertEquals("2", batch.getStringExtra("WhereFrom"));
    }

    @Test
    public void aBatchPurchaseWithAPaidBalanceUnlocksTheChapter() throws Exception {
        String token = signIn("reader");
        // The server records a paid balance of 100 coins for this user, which the batch screen
        // does not yet know about.
        server.recordPayment(token, 1, 100);
        ReaderActivity reader = atVipChapter();
        NewBatchUIActivity batch = batchScreen(reader);
        // The balance label still shows 0 until the screen is told to refresh.
        assertEquals("0书币", text(batch, R.id.new_buy_config_ban_tv));

        // The refresh area asks the server for the balance again, so the label becomes 100书币.
        batch.findViewById(R.id.new_buy_config_refersh_layout).performClick();
        waitFor(() -> "100书币".equals(text(batch, R.id.new_buy_config_ban_tv)));
        // Opens the list of purchase sizes; the first entry, 本章, buys just this chapter.
        batch.findViewById(R.id.new_buy_config_more_layout).performClick();
        ListView levels = batch.findViewById(R.id.new_buy_chapter_listview);
        assertEquals("本章", ((com.sollalix.zhuishushenqi.model.BatchResponse.Batch) levels.getAdapter().getItem(0)).getNum());
        levels.performItemClick(null, 0, 0);
        // After picking it, the button offers the purchase because the 100-coin balance covers the
        // 20-coin price.
        waitFor(() -> "确认购买".equals(text(batch, R.id.new_buy_config_pay_btn)));

        batch.findViewById(R.id.new_buy_config_pay_btn).performClick();
        waitFor(batch::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The paid purchase closes the batch screen, and the reader then loads the chapter's text
        // and hides the lock.
        waitFor(() -> text(reader, R.id.reader_page_text).startsWith("　　夜里"));
        assertEquals(View.GONE, reader.findViewById(R.id.reader_locked).getVisibility());
        // The stored balance is 100 − 20 = 80 after the one chapter is bought.
        assertEquals(80, com.arcsoft.hpay100.util.PreferenceUtil.getInt(batch, "user_corn_balance", 0));
    }

    @Test
    public void withNoBalanceTheBuyButtonLeadsToTopUp() throws Exception {
        signIn("reader");
        NewBatchUIActivity batch = batchScreen(atVipChapter());
        // No payment was recorded, so the balance is short of the price and the button offers a
        // top-up.
        assertEquals("余额不足，去充值", text(batch, R.id.new_buy_config_pay_btn));
        batch.findViewById(R.id.new_buy_config_pay_btn).performClick();
        waitFor(() -> shadowOf(batch).peekNextStartedActivity() != null);
        assertEquals(NewChargeActivity.class.getName(), shadowOf(batch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAutoBuyBoxAsksFirstAndTheTaskLinkOpensTheTaskCentre() throws Exception {
        signIn("reader");
        NewBatchUIActivity batch = batchScreen(atVipChapter());
        android.widget.CheckBox autoBuy = batch.findViewById(R.id.new_buy_config_check);
        // The auto-buy setting is stored per user, under a key ending in the user key.
        String key = "auto_buy_chapter" + com.sollalix.zhuishushenqi.util.ReadPrefs.userKey;
        autoBuy.performClick();
        // The first click unchecks the box and stores false at once.
        assertFalse(PreferenceUtil.getBoolean(batch, key, true));
        autoBuy.performClick();
        // The second click checks it again, shows a confirmation dialog titled 自动购买下一章, and stores
        // true.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals("自动购买下一章", shadowOf(confirm).getTitle().toString());
        assertTrue(PreferenceUtil.getBoolean(batch, key, false));
        batch.findViewById(R.id.go_to_task).performClick();
        assertEquals("com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity",
                shadowOf(batch).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turns to the next chapter while the server cannot be reached: the error view shows. */
    private ReaderActivity failingNextChapter() throws InterruptedException {
        ReaderActivity reader = reader(SHORT_BOOK, "第一回 渡口").get();
        // Points the client at a loopback port the test expects nothing to answer on, so the next
        // chapter's load fails.
        ApiClient.setDefaultApi("http://127.0.0.1:1");
        next(reader);
        // The second chapter has to be fetched from the server, so the failure shows the error
        // view instead of a page.
        waitFor(() -> reader.findViewById(R.id.reader_error).getVisibility() == View.VISIBLE);
        return reader;
    }

    @Test
    public void aChapterThatFailsToLoadShowsRetryWhichLoadsItAgain() throws Exception {
        ReaderActivity reader = failingNextChapter();

        // Restores the test server's address so the retry can succeed.
        ApiClient.setDefaultApi("http://127.0.0.1:" + server.port());
        reader.findViewById(R.id.reader_retry).performClick();
        waitFor(() -> "第二回 烟雨楼".equals(text(reader, R.id.reader_chapter_title)));
        assertEquals(View.GONE, reader.findViewById(R.id.reader_error).getVisibility());
    }

    @Test
    public void retryWithoutANetworkOnlySaysSo() throws Exception {
        ReaderActivity reader = failingNextChapter();
        // With no active network reported, retry shows a toast and leaves the error view up
        // instead of loading.
        shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reader.findViewById(R.id.reader_retry).performClick();
        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_error).getVisibility());
    }

    @Test
    public void theEndOfTheLastChapterListsTheRecommendedBooks() throws Exception {
        // SHORT_BOOK's chapters each fill a single page here, so one next click moves a whole
        // chapter.
        ReaderActivity reader = reader(SHORT_BOOK, "第一回 渡口").get();
        next(reader);
        waitFor(() -> "第二回 烟雨楼".equals(text(reader, R.id.reader_chapter_title)));
        next(reader);
        waitFor(() -> "第三回 书".equals(text(reader, R.id.reader_chapter_title)));
        // The community entry appears on the book's last chapter.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_community).getVisibility());
        reader.findViewById(R.id.reader_menu_zone).performClick();
        reader.findViewById(R.id.reader_community).performClick();
        // Clicking the community entry while the menu is open closes the menu.
        assertEquals(View.GONE, reader.findViewById(R.id.reader_menu).getVisibility());

        // Turning past the end of the last chapter starts the list of recommended books.
        next(reader);
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent tail = shadowOf(reader).getNextStartedActivity();
        assertEquals(TailBookListActivity.class.getName(), tail.getComponent().getClassName());
        List<BookSummary> books = (List<BookSummary>) tail.getSerializableExtra("book_list");
        // The first recommended book is the seeded book with this id.
        assertEquals("5a1b2c3d4e5f600000000003", books.get(0).getId());
    }

    @Test
    public void thePageWidgetsOpenRemoveAdsLoginAndTheIntroGame() throws Exception {
        // The splash screen fetches the intro games, and the test waits until one is stored for
        // BOOK.
        ActivityController<SplashActivity> splash = open(SplashActivity.class, new Intent());
        waitFor(() -> IntroGame.IntroGameDao.hasIntroGame(BOOK));
        ReaderActivity reader = reader(BOOK, "第一章 出山").get();
        reader.findViewById(R.id.reader_remove_ad).performClick();
        assertEquals(RemoveAdActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        reader.findViewById(R.id.reader_menu_remove_ad).performClick();
        assertEquals(RemoveAdActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        // Because the book has an intro game, the page's tip reads 读书闯关 and opens that game.
        assertEquals("读书闯关", text(reader, R.id.reader_tip));
        reader.findViewById(R.id.reader_tip).performClick();
        Intent game = shadowOf(reader).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("g100", game.getStringExtra("game_id"));

        // No one is signed in here, so the locked chapter starts the login screen instead of the
        // batch screen.
        ReaderActivity vip = atVipChapter();
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        // On the locked chapter the tip offers a monthly VIP subscription, and clicking it also
        // asks a signed-out user to log in.
        assertEquals("开通VIP包月，本书免费畅读", text(vip, R.id.reader_tip));
        vip.findViewById(R.id.reader_tip).performClick();
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }
}
