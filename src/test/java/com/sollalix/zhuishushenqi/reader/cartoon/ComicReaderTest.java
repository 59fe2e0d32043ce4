/*
 * Robolectric tests of the comic reader. Every test opens it from the comic's detail screen, then
 * pages into the next chapter, keeps and restores positions, buys the locked third chapter through
 * auto-buy or the batch screen, takes a position from the cloud, adds the comic to the shelf,
 * downloads a chapter, shows the reading-time red packet or switches to paged mode. openFromDetail
 * adds each reader it opens to the static opened list. The two @After hooks finish those readers,
 * release the static reader manager and the purchase manager, and delete the download folder, so
 * nothing reaches the next test. Tests that open a reader twice call releaseReader() in between.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.cartoondownload.config.CartoonDownloadConfig;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.spriteapp.fasterreader.R;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ReaderMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ComicReaderTest extends AppTestBase {

    /**
     * A comic with three chapters whose third, c3-3, is locked.
     */
    static final String COMIC = "5a1b2c3d4e5f600000000003";

    @After
    public void removeDownloads() throws java.io.IOException {
        // Downloads are written under this root, and a finished download makes a reader load pages
        // from the device.
        java.nio.file.Path root = new java.io.File(CartoonDownloadConfig.rootPath).toPath();
        if (java.nio.file.Files.exists(root)) {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
                // Files.walk lists a folder before its contents, so reverse order deletes children
                // first and each folder is already empty when its turn comes.
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
    }

    /** The readers a test opened: closed after it, so none stays on the bus for the next test. */
    static final List<CartoonReaderActivity> opened = new ArrayList<>();

    @After
    public void releaseReader() {
        for (CartoonReaderActivity reader : opened) {
            // A reader that is already finishing, for example after back was pressed, is not
            // finished a second time.
            if (!reader.isFinishing()) {
                reader.finish();
            }
        }
        // Cleared so a later openFromDetail in the same test, or the next test, starts with an
        // empty list.
        opened.clear();
        // The manager is static and stays null until a reader has been opened.
        if (ComicsReaderManager.manager != null) {
            ComicsReaderManager.manager.release();
        }
        ChapterPurchaseManager.release();
    }

    /** The read button of the comic's detail screen, and the reader it opens. */
    static ActivityController<CartoonReaderActivity> openFromDetail() throws InterruptedException {
        // Built straight through Robolectric, since this helper is static and cannot use the base
        // class's open.
        BookInfoActivity detail = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(MyApplication.getInstance(), COMIC)).setup().get();
        waitFor(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        detail.findViewById(R.id.btn_read).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // A comic's read button must start the comic reader, not the text reader.
        assertEquals(CartoonReaderActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the detail screen built is used as it is, so the reader gets exactly the
        // extras the app passes.
        ActivityController<CartoonReaderActivity> controller = Robolectric.buildActivity(CartoonReaderActivity.class, intent).setup();
        CartoonReaderActivity reader = controller.get();
        opened.add(reader);
        // Each poll calls ComicsLibraryTest.showPages on the window's views and then checks
        // whether the reader has set its current chapter.
        waitFor(() -> {
            ComicsLibraryTest.showPages(reader.getWindow().getDecorView());
            return reader.currentChapter != null;
        });
        return controller;
    }

    static int pageCount(CartoonReaderActivity reader) {
        // Counts the pages loaded into the portrait list, across every chapter that has been added
        // so far.
        return reader.readerManager.getComicsReaderView().getPagerList(ReaderMode.MODE_PORTRAIT_LIST).size();
    }

    @Test
    public void aComicOpensAtItsFirstChapterAndTurnsOnIntoTheNext() throws Exception {
        CartoonReaderActivity reader = openFromDetail().get();
        // The reader starts at c3-1, the first of the comic's three chapters.
        assertEquals(3, reader.chapterLinks.length);
        assertEquals("c3-1", reader.currentChapter.chapterId);
        String bottom = ((android.widget.TextView) findBottom(reader)).getText().toString();
        // The bottom bar joins the chapter title, the page as n/3, a time as HH:MM and a fixed
        // 70%.
        assertTrue(bottom, bottom.matches("第1话 开张  [1-3]/3  \\d\\d:\\d\\d  70%"));
        // the first-run guide covers the pages until tapped
        reader.guideImage.performClick();
        // Removing the guide detaches it from its parent, so it no longer covers the pages.
        assertEquals(null, reader.guideImage.getParent());
        // turning on past the chapter's last page puts the next chapter after it
        waitFor(() -> {
            // Each poll flips one page and runs the main looper for 300 ms so the next chapter's
            // load can finish.
            reader.readerManager.onNextPager();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // Chapter one has 3 pages and chapter two adds 2, so a count of 5 means the second
            // chapter has been appended.
            return pageCount(reader) == 5;
        });
        // Index 3, the first page after chapter one's three pages, belongs to c3-2.
        assertEquals("c3-2", reader.readerManager.getComicsReaderView().getPagerList(ReaderMode.MODE_PORTRAIT_LIST).get(3).chapterId);
    }

    @Test
    public void theReadPositionIsKeptOnPauseAndReopened() throws Exception {
        ActivityController<CartoonReaderActivity> controller = openFromDetail();
        CartoonReaderActivity reader = controller.get();
        // Sets the position directly: chapter index 0, page 2.
        reader.chapterIndex = 0;
        reader.pagerIndex = 2;
        controller.pause();
        // Pausing writes the page index into the read record's char index.
        assertEquals(2, TocReadRecord.get(COMIC).getCharIndex());
        controller.stop().destroy();
        // Releases the first reader and the managers so the second opening starts from scratch.
        releaseReader();

        CartoonReaderActivity again = openFromDetail().get();
        // The reopened reader reads back page 2 as its saved char index and its page index.
        assertEquals(2, again.savedCharIndex);
        assertEquals(2, again.pagerIndex);
    }

    static void tapMiddle(CartoonReaderActivity reader) {
        // A tap release at half the width, 100 px down, is handled as the menu tap, and handleTap
        // reports true.
        assertTrue(reader.readerController.handleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, reader.rootView.getWidth() / 2f, 100, 0)));
    }

    /** Opens the menu by a tap in the middle of the pages, then the table of contents, and picks a chapter. */
    static void pickFromContents(CartoonReaderActivity reader, int index) {
        tapMiddle(reader);
        // Opens the chapter list from the menu; its third row shows the locked chapter's title.
        reader.findViewById(R.id.cartoon_menu_toc).performClick();
        ListView toc = reader.findViewById(R.id.cartoon_menu_toc_list);
        assertEquals(View.VISIBLE, toc.getVisibility());
        assertEquals("第3话 午夜的铃声", toc.getAdapter().getItem(2));
        // Picks a row by position; index 2 is the locked third chapter.
        toc.performItemClick(null, index, index);
    }

    /** Signs a reader in with 100 coins paid and auto-buy on; answers the token. */
    private String autoBuyingReader() {
        // Signs in, records 100 paid coins, turns auto-buy on under this user's key and stores the
        // same 100 as the local balance, and returns the token.
        String token = signIn("读者");
        server.recordPayment(token, 1, 100);
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "auto_buy_chapter" + server.userIdOf(token), true);
        PreferenceUtil.putInt(MyApplication.getInstance(), "user_corn_balance", 100);
        return token;
    }

    @Test
    public void aLockedChapterIsBoughtByAutoBuyFromTheContentsAndOpens() throws Exception {
        String token = autoBuyingReader();
        CartoonReaderActivity reader = openFromDetail().get();
        pickFromContents(reader, 2);
        // With auto-buy on, picking the locked chapter buys it without the batch screen and opens
        // it.
        waitFor(() -> "c3-3".equals(reader.currentChapter.chapterId));
        String page = reader.currentChapter.pagerList.get(0).imgurl;
        // Its first page is the server's image 3-1.png for this comic.
        assertTrue(page, page.endsWith("/comic/" + COMIC + "/3-1.png"));
        // The server balance drops from 100 to 80, so 20 coins were charged for the chapter.
        assertEquals(80, ApiClient.getApi().getPayBalance(token, false).getBalance());
    }

    @Test
    public void turningPastTheSecondChapterBuysTheLockedThirdByAutoBuyAndPutsItNext() throws Exception {
        autoBuyingReader();
        CartoonReaderActivity reader = openFromDetail().get();
        waitFor(() -> {
            reader.readerManager.onNextPager();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // After chapter two's pages, five in total, reading on makes auto-buy get the locked
            // third chapter and append it.
            return pageCount(reader) > 5;
        });
        // Index 5, the first page after those five, belongs to c3-3.
        assertEquals("c3-3", reader.readerManager.getComicsReaderView().getPagerList(ReaderMode.MODE_PORTRAIT_LIST).get(5).chapterId);
    }

    @Test
    public void aLockedChapterLeadsToTheBatchScreenAndOpensAfterAPaidPurchase() throws Exception {
        String token = signIn("读者");
        server.recordPayment(token, 1, 100);
        PreferenceUtil.putInt(MyApplication.getInstance(), "user_corn_balance", 100);
        CartoonReaderActivity reader = openFromDetail().get();
        pickFromContents(reader, 2);
        // Without auto-buy, the locked chapter starts the comic batch screen.
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(CartoonBatchUIActivity.class.getName(), intent.getComponent().getClassName());
        CartoonBatchUIActivity batch = Robolectric.buildActivity(CartoonBatchUIActivity.class, intent).setup().get();
        // Pay state 1 is what this test waits for with a 100-coin balance; with no coins the
        // screen reaches state 2.
        waitFor(() -> batch.payState == 1);
        // The screen shows the chapter's 20-coin price.
        assertEquals("20书币", batch.payBalanceText.getText().toString());
        batch.payButton.performClick();
        waitFor(() -> batch.isFinishing());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // After the purchase the reader opens the bought chapter, and the server balance drops
        // from 100 to 80.
        waitFor(() -> "c3-3".equals(reader.currentChapter.chapterId));
        assertEquals(80, ApiClient.getApi().getPayBalance(token, false).getBalance());
    }

    @Test
    public void withoutEnoughCoinsTheBatchScreenOffersTheTopUp() throws Exception {
        signIn("读者");
        CartoonReaderActivity reader = openFromDetail().get();
        pickFromContents(reader, 2);
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        CartoonBatchUIActivity batch = Robolectric.buildActivity(CartoonBatchUIActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        // No payment was recorded, so the screen reaches pay state 2 and its button offers a
        // top-up.
        waitFor(() -> batch.payState == 2);
        assertEquals("余额不足，去充值", batch.payButton.getText().toString());
        batch.payButton.performClick();
        waitFor(() -> shadowOf(batch).peekNextStartedActivity() != null);
        assertEquals(NewChargeActivity.class.getName(), shadowOf(batch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedChapterAsksASignedOutReaderToSignIn() throws Exception {
        CartoonReaderActivity reader = openFromDetail().get();
        pickFromContents(reader, 2);
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        // A signed-out reader is sent to the login screen for the locked chapter.
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // The reader stays on c3-1, since the locked chapter was not opened.
        assertEquals("c3-1", reader.currentChapter.chapterId);
    }

    @Test
    public void theCloudPositionFromAnotherDeviceIsOfferedAndJumpedTo() throws Exception {
        String token = signIn("读者");
        // Stores a read record on the server for this comic, with order 1 and word index 1, as
        // another device would.
        ApiClient.getApi().updateReadRecord(token, "[{\"book\":\"" + COMIC + "\",\"tocId\":\"" + COMIC + "\",\"tocName\":\"zhuishuvip\",\"order\":1,\"wordIndex\":1,\"title\":\"第2话 丢失的鱼干\"}]");
        CartoonReaderActivity reader = openFromDetail().get();
        // The reader fetches the cloud record and shows a sheet offering the chapter it names.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("第2话 丢失的鱼干", ((TextView) sheet.findViewById(R.id.cloud_chapter_title_tv)).getText().toString());
        sheet.findViewById(R.id.cloud_jump_btn).performClick();
        // Jumping uses order 1 as the second chapter, c3-2, and word index 1 as its page index.
        waitFor(() -> "c3-2".equals(reader.currentChapter.chapterId));
        assertEquals(1, reader.pagerIndex);
    }

    @Test
    public void leavingABookNotOnTheShelfOffersToAddItAndItsShelfRowOpensIt() throws Exception {
        CartoonReaderActivity reader = openFromDetail().get();
        reader.onBackPressed();
        // Leaving a comic that is not on the shelf shows a dialog whose positive button adds it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, which shows the toast and finishes the reader.
        ShadowLooper.idleMainLooper();
        assertEquals("《猫咪侦探社》已加入书架", ShadowToast.getTextOfLatestToast());
        assertTrue(BookReadRecord.get(COMIC) != null);
        assertTrue(reader.isFinishing());

        // its shelf row shows the title, and a tap opens it in the comic reader again
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView shelf = ((PullToRefreshListView) home.findViewById(R.id.shelf_list)).getRefreshableView();
        // Header views come first in the list, so the first book row sits at the header count.
        int row = shelf.getHeaderViewsCount();
        waitFor(() -> shelf.getAdapter().getCount() > row);
        assertEquals("猫咪侦探社", ((TextView) shelf.getAdapter().getView(row, null, shelf).findViewById(android.R.id.text1)).getText().toString());
        shadowOf(shelf).performItemClick(row);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(CartoonReaderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChapterDownloadedFromTheMenuIsThenReadFromTheDevice() throws Exception {
        CartoonReaderActivity reader = openFromDetail().get();
        tapMiddle(reader);
        reader.findViewById(R.id.cartoon_menu_download).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        CartoonReaderDownLoadActivity download = Robolectric.buildActivity(CartoonReaderDownLoadActivity.class, intent).setup().get();
        GridView grid = download.findViewById(R.id.cartoon_download_grid);
        // The download screen lists all three chapters before any is downloaded.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Selecting the first chapter changes the button to show the selection count.
        grid.getAdapter().getView(0, null, grid).performClick();
        waitFor(() -> download.downloadButton.getText().toString().startsWith("下载("));
        download.downloadButton.performClick();
        // The download is done once the progress reads 100% and the chapter has moved out of the
        // list of undownloaded chapters.
        waitFor(() -> "100%".equals(download.progressText.getText().toString()) && grid.getAdapter().getCount() == 2);
        // The downloaded chapter now appears in the grid of finished downloads.
        assertEquals(1, ((GridView) download.findViewById(R.id.cartoon_download_done_grid)).getAdapter().getCount());
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        releaseReader();

        CartoonReaderActivity again = openFromDetail().get();
        String page = again.currentChapter.pagerList.get(0).imgurl;
        // The reopened reader takes chapter one's first page from a local file under this comic's
        // download folder instead of the server.
        assertTrue(page, page.startsWith("file://") && page.endsWith("/" + COMIC + "/0/1-1.png"));
    }

    @Test
    public void readingPastTheRedPacketTimeShowsTheRedPacket() throws Exception {
        PreferenceUtil.putLong(MyApplication.getInstance(), "user_has_read_time", 1); // almost all reading time is done
        signIn("读者");
        CartoonReaderActivity reader = openFromDetail().get();
        // Running the timer task directly stands in for waiting out the period, and the read time
        // then exceeds the red-packet threshold.
        reader.flipTask.run(); // the reading timer's period ends
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reader_packet_content) != null);
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reader_packet_content);
        // The notice states 30 minutes of reading today and awards the red packet.
        assertEquals("你今天已经阅读30分钟，追书君赏你一个红包。", notice.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        PreferenceUtil.putLong(MyApplication.getInstance(), "user_has_read_time", 1);
        // Gives the second run time for any background work before checking that no red-packet
        // dialog is showing.
        reader.flipTask.run(); // the next half hour of the same day gives none
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMenuSwitchesToPagesThatTurnWithSideTaps() throws Exception {
        CartoonReaderActivity reader = openFromDetail().get();
        tapMiddle(reader);
        reader.findViewById(R.id.cartoon_menu_mode).performClick();
        // The mode button switches from the portrait list to paged mode.
        assertEquals(ReaderMode.MODE_VIEWPAGER, reader.readerManager.getSetting().getReaderMode());
        reader.setPagerPosition(0);
        ViewGroup pager = (ViewGroup) reader.readerManager.getComicsReaderView().getChildAt(0);
        waitFor(() -> {
            ComicsLibraryTest.showPages(pager);
            // Waits until the first page's loading view hides, so taps act on a loaded page.
            return pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.loadingView).getVisibility() == View.GONE;
        });
        // A tap 5 px from the right edge turns to page index 1.
        MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, reader.rootView.getWidth() - 5f, 100, 0);
        reader.readerController.handleTap(right);
        assertEquals(1, reader.readerManager.getComicsReaderView().getCurrentPagerIndex(ReaderMode.MODE_VIEWPAGER));
        MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 100, 0);
        // The first left tap returns to page 0, and the second one, at the comic's first page,
        // only shows the 这是第一章 toast.
        reader.readerController.handleTap(left);
        reader.readerController.handleTap(left);
        assertEquals("这是第一章", ShadowToast.getTextOfLatestToast());
    }

    static View findBottom(CartoonReaderActivity reader) {
        // Finds the bottom bar by its type among the root view's children; if none is there, an
        // AssertionError fails the test.
        for (int i = 0; i < reader.rootView.getChildCount(); i++) {
            if (reader.rootView.getChildAt(i) instanceof CartoonBottomView) {
                return reader.rootView.getChildAt(i);
            }
        }
        throw new AssertionError("no bottom bar");
    }
}
