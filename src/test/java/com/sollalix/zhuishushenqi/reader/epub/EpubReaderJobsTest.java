/*
 * Exercises the EPUB reader end to end, starting from the book's detail screen: opening, turning
 * pages across chapters, restoring the saved page, buying a locked chapter, font and page-mode
 * settings, error reports, the table of contents, night mode, leaving to the shelf, signing in at
 * a locked chapter, menu links and the red packet. openFromDetail waits for the detail to load,
 * clicks read, opens the started intent as a CoreReader and waits until FileManager reports a
 * current chapter. Pages are driven by synthesised taps on the reader widget. Each tap is followed
 * by frames, which advance the main looper and draw the widget so the turn can finish. pageText
 * and page then read the result back from FileManager's current chapter file.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peltario.android.corereader.CoreReader;
import com.peltario.sdk.FileManager;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.peltario.sdk.ReaderPageManager;
import com.sollalix.zhuishushenqi.MoneyTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpubReaderJobsTest extends MoneyTestBase {
    /**
     * Server id of the test book; the read records that the tests delete and check are keyed by
     * it.
     */
    static final String BOOK = "5a1b2c3d4e5f600000000002";

    /** Reading positions outlive a test: each starts at the book's beginning. */
    @Before
    public void forgetThePosition() {
        TocReadRecord.deleteByBookId(BOOK);
    }

    private CoreReader openFromDetail() throws InterruptedException {
        // The kept variant, unwrapped to the activity itself.
        return openFromDetail(true).get();
    }

    /** The book's detail screen opens the EPUB reader; returns it once its page is laid out (closed after the test when kept). */
    private ActivityController<CoreReader> openFromDetail(boolean keep) throws InterruptedException {
        BookInfoActivity detail = open(BookInfoActivity.class, BookInfoActivity.createIntent(MyApplication.getInstance(), BOOK)).get();
        waitFor(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        detail.findViewById(R.id.btn_read).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Tests that pause, stop and destroy the reader themselves pass false and get a controller
        // from a plain Robolectric setup.
        ActivityController<CoreReader> reader = keep ? open(CoreReader.class, intent) : Robolectric.buildActivity(CoreReader.class, intent).setup();
        // The reader counts as ready once FileManager has a current chapter file, since pageText
        // is null until then.
        waitFor(() -> pageText() != null);
        return reader;
    }

    private static String pageText() {
        // Null until a chapter file is current, otherwise that file's Txt.
        return FileManager.getInstance().getCurrentCategoryFile() == null ? null : FileManager.getInstance().getCurrentCategoryFile().Txt;
    }

    /** Taps the right (or left) side of the page and lets the turn play out on screen. */
    private static void turn(CoreReader reader, boolean forward) {
        // 0.9 and 0.1 of the width land near the right and left edges, away from the middle that
        // opens the menus.
        tap(reader, forward ? 0.9f : 0.1f);
    }

    /** Taps the page at a fraction of its width (the middle opens the menu bars). */
    private static void tap(CoreReader reader, float across) {
        // The page widget is the first child of the first child of the content frame, so this
        // lookup follows the reader's layout nesting.
        View widget = ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        float x = widget.getWidth() * across;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, at half the height and 50 ms apart, make one tap.
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, widget.getHeight() / 2f, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, widget.getHeight() / 2f, 0));
        // The turn is given time to finish before the caller reads the page back.
        frames(reader);
    }

    /** Lets a turn play out on screen: a second of frames. */
    private static void frames(CoreReader reader) {
        View widget = ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // An off-screen ARGB bitmap of the widget's size gives draw a canvas, so the widget draws
        // each step as a screen would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888));
        // Twelve steps of 100 ms advance the main looper's clock by 1200 ms in all, drawing once
        // after each step.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            widget.draw(canvas);
        }
    }

    private static int page() {
        // One-based: the book opens with this at 1.
        return FileManager.getInstance().getCurrentCategoryFile().currentPage;
    }

    @Test
    public void anEpubBookOpensFromItsDetailAtItsFirstPage() throws Exception {
        openFromDetail();
        // The text is also the assertion message, so a failure shows what was actually on the
        // page.
        assertTrue(pageText(), pageText().startsWith("第一章 旧信\n　　港口的钟敲了十一下"));
    }

    @Test
    public void pagesTurnIntoTheNextChapterAndBack() throws Exception {
        CoreReader reader = openFromDetail();
        String first = pageText();
        assertEquals(1, page());
        // Turning back on the first page of the first chapter stays put and only shows a toast.
        turn(reader, false);
        assertEquals("已至第一章", ShadowToast.getTextOfLatestToast());
        assertEquals(first, pageText());
        turn(reader, true);
        assertEquals(2, page());
        assertNotEquals(first, pageText());
        // From page 2 the next turn leaves chapter one. The new chapter's text may appear only
        // after several frames, so the condition draws frames each time it is checked.
        turn(reader, true);
        waitFor(() -> {
            frames(reader);
            return String.valueOf(pageText()).startsWith("第二章");
        });
        // index is zero-based, so chapter two reads 1.
        assertEquals(1, FileManager.getInstance().getCurrentCategoryFile().index);
        assertTrue(pageText(), pageText().startsWith("第二章 白塔\n　　去白塔的船"));
        // Turning back from chapter two's first page is expected to land on chapter one's last
        // page, which is page 2.
        turn(reader, false);
        waitFor(() -> {
            frames(reader);
            return FileManager.getInstance().getCurrentCategoryFile().index == 0;
        });
        assertTrue(pageText(), pageText().endsWith("告诉他海鸟回来了。"));
        assertEquals(2, page());
    }

    @Test
    public void theBookReopensAtTheSavedPage() throws Exception {
        // The reader is built unkept so that the test can destroy it itself before reopening.
        ActivityController<CoreReader> closed = openFromDetail(false);
        turn(closed.get(), true);
        String page = pageText();
        closed.pause().stop().destroy();

        openFromDetail();
        // The reopened reader must show the same text on page 2 that the first one showed after
        // its one turn.
        assertEquals(page, pageText());
        assertEquals(2, page());
    }

    /** Opens the reader and turns to the third chapter, a VIP one. */
    private CoreReader atVipChapter() throws InterruptedException {
        // Chapter one has two pages: one turn reaches page 2, the next enters chapter two, and
        // after waiting for it a third turn heads for chapter three.
        CoreReader reader = openFromDetail();
        turn(reader, true);
        turn(reader, true);
        waitFor(() -> {
            frames(reader);
            return String.valueOf(pageText()).startsWith("第二章");
        });
        turn(reader, true);
        return reader;
    }

    @Test
    public void aLockedChapterShowsTheBuyPageAndOpensOnceBought() throws Exception {
        String token = signIn("reader");
        // The recorded payment is what makes the buy button read 确认购买 here instead of the top-up
        // label in tooFewCoinsOpenTheTopUpPrompt.
        server.recordPayment(token, 1, 100);
        CoreReader reader = atVipChapter();
        // The buy page is ready once its pay button exists and the price label shows the expected
        // price.
        waitFor(() -> reader.findViewById(R.id.epub_new_buy_config_pay_btn) != null
                && "20书币".equals(((TextView) reader.findViewById(R.id.epub_new_buy_config_pay_ban_tv)).getText().toString()));
        assertEquals("确认购买", ((TextView) reader.findViewById(R.id.epub_new_buy_config_pay_btn)).getText().toString());
        reader.findViewById(R.id.epub_new_buy_config_pay_btn).performClick();
        waitFor(() -> {
            frames(reader);
            return String.valueOf(pageText()).startsWith("第三章 守灯人");
        });
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // After the purchase, the pay button's grandparent, the buy panel, is hidden.
        assertEquals(View.GONE, ((View) reader.findViewById(R.id.epub_new_buy_config_pay_btn).getParent().getParent()).getVisibility());
    }

    @Test
    public void tooFewCoinsOpenTheTopUpPrompt() throws Exception {
        signIn("reader");
        CoreReader reader = atVipChapter();
        waitFor(() -> reader.findViewById(R.id.epub_new_buy_config_pay_btn) != null
                && "20书币".equals(((TextView) reader.findViewById(R.id.epub_new_buy_config_pay_ban_tv)).getText().toString()));
        // With no payment recorded, the button carries the no_money_str label.
        assertEquals(reader.getString(R.string.no_money_str), ((TextView) reader.findViewById(R.id.epub_new_buy_config_pay_btn)).getText().toString());
        reader.findViewById(R.id.epub_new_buy_config_pay_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clicking it only shows a dialog, and the reader stays on index 1, chapter two.
        assertEquals(1, FileManager.getInstance().getCurrentCategoryFile().index);
    }

    @Test
    public void aBiggerFontAndTheSimulationModeChangeThePageAndAreKept() throws Exception {
        ActivityController<CoreReader> closed = openFromDetail(false);
        CoreReader reader = closed.get();
        // Page count of the first chapter at the default size, for comparison after the change.
        int pages = FileManager.getInstance().getCurrentCategoryFile().totalPage;
        // A tap in the middle opens the menu bars that hold the settings button.
        tap(reader, 0.5f);
        reader.findViewById(R.id.read_opt_setting).performClick();
        // Four clicks take the stored size from the default 16 to the 20 asserted below, one point
        // per click.
        for (int i = 0; i < 4; i++) {
            reader.findViewById(R.id.btn_increase).performClick();
        }
        reader.findViewById(R.id.epub_reader_model_nz).performClick();
        frames(reader);
        assertEquals(20, PreferenceUtil.getInt(reader, "epub_text_size", 16));
        // A larger font must need more pages than before.
        assertTrue(ReaderPageManager.getInstance().getmTotalPageNumber() > pages);
        // The simulation mode is expected to show as the curl turning animation.
        assertEquals(com.peltario.zlibrary.core.view.ZLViewEnums.Animation.curl,
                ReaderPageManager.getInstance().mFBReaderApp.PageTurningOptions.Animation.getValue());
        // Destroying the reader before reopening checks that both settings survive a restart.
        closed.pause().stop().destroy();

        openFromDetail();
        // The restored base font size must equal 20 sp converted to pixels, compared as an int.
        assertEquals(PreferenceUtil.spToPx(MyApplication.getInstance(), 20),
                (int) ReaderPageManager.getInstance().mFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue());
        assertEquals(com.peltario.sdk.EpubReaderManager.PageMode.Simulation, ReaderSettingsManager.getInstance().getSetting().getPageMode());
        assertEquals(com.peltario.zlibrary.core.view.ZLViewEnums.Animation.curl,
                ReaderPageManager.getInstance().mFBReaderApp.PageTurningOptions.Animation.getValue());
    }

    @Test
    public void anErrorReportGoesToTheServerWithItsKind() throws Exception {
        CoreReader reader = openFromDetail();
        tap(reader, 0.5f);
        reader.findViewById(R.id.read_report_issue).performClick();
        // The first click picks from the first list and the second from the list that follows; the
        // report must then reach the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> server.readErrorReports().size() == 1);
        // The report arrives as a five-element array that starts with the book id and ends with
        // the two chosen labels.
        assertEquals("[\"" + BOOK + "\",\"zhuishuvip\",\"0\",\"排版错乱\",\"正版源\"]", server.readErrorReports().get(0).toString());
    }

    @Test
    public void withoutTheServerTheBookDoesNotOpenAndReadingAgainOpensIt() throws Exception {
        BookInfoActivity detail = open(BookInfoActivity.class, BookInfoActivity.createIntent(MyApplication.getInstance(), BOOK)).get();
        waitFor(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        // The server stops only after the detail has loaded, so it is the read click's request
        // that fails.
        server.stop();
        detail.findViewById(R.id.btn_read).performClick();
        waitFor(() -> "获取目录失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure no reader activity is started.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());

        // After a restart the same button works again without reopening the detail.
        startServer();
        detail.findViewById(R.id.btn_read).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CoreReader.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTocMarksLockedChaptersSortsAndJumps() throws Exception {
        CoreReader reader = openFromDetail();
        tap(reader, 0.5f);
        reader.findViewById(R.id.read_opt_toc).performClick();
        // The table of contents is a fragment found by its tag.
        waitFor(() -> reader.getFragmentManager().findFragmentByTag("ReaderTocDialog") != null);
        EpubReaderTocDialog toc = (EpubReaderTocDialog) reader.getFragmentManager().findFragmentByTag("ReaderTocDialog");
        android.widget.ListView list = toc.getDialog().findViewById(R.id.dialog_toc_list_2);
        // Three chapters are listed: row 2, the locked chapter, shows the lock icon, and row 0
        // shows the cached icon.
        assertEquals(3, list.getAdapter().getCount());
        View locked = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_readable_2).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_chapter_cache_2).getVisibility());
        // One sort click puts the third chapter first. The second click is made before the jump so
        // that position 1 is chapter two again.
        toc.getDialog().findViewById(R.id.sort_toc).performClick();
        assertEquals("第三章 守灯人", ((com.sollalix.zhuishushenqi.model.ChapterLink) list.getAdapter().getItem(0)).getTitle());
        toc.getDialog().findViewById(R.id.sort_toc).performClick();
        list.performItemClick(null, 1, 1);
        waitFor(() -> {
            frames(reader);
            return String.valueOf(pageText()).startsWith("第二章 白塔");
        });
    }

    @Test
    public void nightModeDarkensThePageAndIsKept() throws Exception {
        CoreReader reader = openFromDetail();
        tap(reader, 0.5f);
        reader.findViewById(R.id.read_opt_night).performClick();
        // Night mode is both stored in preferences and applied as the reader's dark colour
        // profile.
        assertTrue(PreferenceUtil.getBoolean(reader, "night_mode", false));
        assertEquals("defaultDark", ReaderPageManager.getInstance().mFBReaderApp.ViewOptions.ColorProfileName.getValue());
    }

    @Test
    public void leavingOffersTheShelfAndKeepsThePositionHereAndInTheCloud() throws Exception {
        // Removing any earlier record means the shelf check below depends only on this run.
        if (com.sollalix.zhuishushenqi.db.BookReadRecord.get(BOOK) != null) {
            com.sollalix.zhuishushenqi.db.BookReadRecord.get(BOOK).delete();
        }
        String token = signIn("reader");
        ActivityController<CoreReader> reader = openFromDetail(false);
        turn(reader.get(), true);
        // Back shows a dialog offering the shelf; its positive button adds the book, shows a toast
        // and finishes the reader.
        reader.get().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> com.sollalix.zhuishushenqi.db.BookReadRecord.getOnShelf(BOOK) != null);
        assertEquals("《星港来信》已加入书架", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.get().isFinishing());

        // Only after destroy is the saved position checked: index 2 after one turn from the start,
        // both in the local record under the MIX_TOC_ID-prefixed key and in the cloud record.
        reader.pause().stop().destroy();
        assertEquals(2, TocReadRecord.get("MIX_TOC_ID" + BOOK).getCharIndex());
        waitFor(() -> server.cloudReadRecordsOf(token) != null);
        assertEquals(BOOK, server.cloudReadRecordsOf(token).get(0).getAsJsonObject().get("book").getAsString());
        assertEquals(2, server.cloudReadRecordsOf(token).get(0).getAsJsonObject().get("wordIndex").getAsInt());
    }

    @Test
    public void signingInAtALockedChapterSyncsTheKeysAndOpensIt() throws Exception {
        // With no account signed in, reaching the locked chapter starts the login screen.
        CoreReader reader = atVipChapter();
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        assertEquals(com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // The test then signs in, funds the account, buys chapter three through the API and posts
        // a LoginSuccessEvent for the current account. The reader must respond by opening chapter
        // three.
        String token = signIn("reader");
        server.recordPayment(token, 1, 100);
        com.sollalix.zhuishushenqi.api.ApiClient.getApi().batchPay(token, BOOK, "MIX_TOC_ID" + BOOK, "3", "1");
        com.sollalix.zhuishushenqi.event.BusProvider.getInstance().post(
                new com.sollalix.zhuishushenqi.event.LoginSuccessEvent(MyApplication.getInstance().getAccount()));
        waitFor(() -> {
            frames(reader);
            return String.valueOf(pageText()).startsWith("第三章 守灯人");
        });
    }

    @Test
    public void theMenuBarsOpenTheBookDetailAndItsPosts() throws Exception {
        CoreReader reader = openFromDetail();
        tap(reader, 0.5f);
        // The more button opens the panel that holds the book detail entry.
        reader.findViewById(R.id.reader_ab_more).performClick();
        reader.findViewById(R.id.ll_epub_book_detail).performClick();
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The topic button starts the book's posts screen.
        reader.findViewById(R.id.reader_ab_topic).performClick();
        assertEquals(com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the online config's red packet timers at one second each. */
    @Test
    public void readingLongEnoughBringsTheRedPacket() throws Exception {
        // Both timers are set to 1 in preferences and removed from ConfigCache, so the new value
        // is read instead of a cached one.
        String[] timers = { "read_packet_total_timer_count", "read_packet_turnpage_timer_count" };
        for (String timer : timers) {
            PreferenceUtil.putString(MyApplication.getInstance(), timer, "1");
            com.sollalix.zhuishushenqi.config.ConfigCache.configMap.remove(timer);
        }
        try {
            signIn("reader");
            openFromDetail();
            // The red packet shows as a dialog that contains tv_reader_packet_content.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reader_packet_content) != null);
        } finally {
            // Resets both timers to empty and clears the cache again, even when the wait fails, so
            // later tests don't run with one-second timers.
            for (String timer : timers) {
                PreferenceUtil.putString(MyApplication.getInstance(), timer, "");
                com.sollalix.zhuishushenqi.config.ConfigCache.configMap.remove(timer);
            }
        }
    }
}
