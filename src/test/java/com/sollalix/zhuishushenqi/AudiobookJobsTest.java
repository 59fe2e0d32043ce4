/*
 * Robolectric tests of the audiobook screens against the local server that AppTestBase starts.
 * They cover the category tab, the paged category list with its empty, error and failed-page
 * cases, the player's track changes, seeking, shelf and sleep timers, the history list, and an
 * album with no tracks. Player state lives in the CacheUtil and PlaybackUtil singletons, so it is
 * cleared before each test, and every screen opened is torn down afterwards. Timed behaviour is
 * checked by moving the main looper's clock with ShadowLooper, while server replies are awaited
 * with waitFor.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryActivity;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryListActivity;
import com.sollalix.zhuishushenqi.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.zhuishushenqi.util.CacheUtil;
import com.sollalix.zhuishushenqi.util.audio.PlaybackUtil;
import com.spriteapp.fasterreader.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audiobooks on the server stand-in. The categories screen is opened by its intent, as the home
 * screen's find tab and store tab open it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudiobookJobsTest extends AppTestBase {

    /**
     * Controllers of every screen opened through open, in opening order. closeScreens walks them,
     * and a test may index them, as the history test does with index 1.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The one player outlives screens: each test starts with it idle and empty. */
    @Before
    public void resetPlayer() {
        CacheUtil.getInstance().pause();
        // With bookId cleared, openAlbum's wait can pass only after the player has loaded the new
        // album, even when an earlier test played the same id.
        CacheUtil.getInstance().bookId = "";
        // A static value that timer tests change, so it is put back before every test.
        PlaybackUtil.timerMode = 0;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Runs the full teardown for every screen, including ones that are already in the
            // background.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume; its controller is kept for
        // teardown and for tests that drive the lifecycle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens the player on an album with the tag and an empty url_middle as extras. It returns only
     * once the shared player has switched to that album and is playing.
     */
    private AudioReaderBookPlayActivity openAlbum(String albumId) throws InterruptedException {
        Intent intent = new Intent(MyApplication.getInstance(), AudioReaderBookPlayActivity.class)
                .putExtra("album_id", albumId).putExtra("album_tag", "悬疑").putExtra("url_middle", "");
        AudioReaderBookPlayActivity player = open(AudioReaderBookPlayActivity.class, intent);
        waitFor(() -> albumId.equals(CacheUtil.getInstance().bookId) && CacheUtil.getInstance().isPlaying());
        return player;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the timer sheet, picks the row and closes the sheet; returns the sheet. */
    private static Dialog setTimer(Activity player, int rowId) {
        player.findViewById(R.id.ll_audio_book_timer).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(rowId).performClick();
        sheet.dismiss();
        return sheet;
    }

    private static void tap(ListView list, int position) {
        // Clicks by adapter position, which counts header rows, so callers add the header count
        // where there is one.
        list.performItemClick(null, position, 0);
    }

    @Test
    public void categoryTabShowsItsTagInThreeOrdersAndItsRowsOpenTheListAndThePlayer() throws Exception {
        AudiobookCategoryActivity categories = open(AudiobookCategoryActivity.class,
                AudiobookCategoryActivity.createIntent(MyApplication.getInstance()));
        // The first fragment is taken as the tab of the opened tag.
        Fragment tab = categories.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.audio_book_list)).getRefreshableView();
        // Adapter positions include the list's headers, so each index below is offset by this
        // count.
        int headers = list.getHeaderViewsCount();
        // the three sections load separately: wait until every row is there
        waitFor(() -> list.getAdapter().getCount() > headers + 9 && java.util.stream.IntStream.rangeClosed(1, 9)
                .allMatch(i -> i % 4 == 0 || list.getAdapter().getItem(headers + i) != null));
        // The wait above lets rows 4 and 8 hold null items, as row 0 may; the other rows hold
        // albums. Row 1 is the first album, whose tap later starts the player with album_id 12.
        assertEquals("最后的目击者", ((Album) list.getAdapter().getItem(headers + 1)).getAlbumTitle());

        // Row 4 opens the category list for this tag, sorted by 最热.
        tap(list, headers + 4);
        Intent hottest = shadowOf(categories).getNextStartedActivity();
        assertEquals(AudiobookCategoryListActivity.class.getName(), hottest.getComponent().getClassName());
        assertEquals("悬疑", hottest.getStringExtra("tag_name"));
        assertEquals("有声书", hottest.getStringExtra("kind"));
        assertEquals("最热", hottest.getStringExtra("sort_by"));

        tap(list, headers + 1);
        Intent album = shadowOf(categories).getNextStartedActivity();
        assertEquals(AudioReaderBookPlayActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("12", album.getStringExtra("album_id"));
    }

    @Test
    public void categoryListPagesItsAlbumsAsTheLastRowShows() throws Exception {
        AudiobookCategoryListActivity list = open(AudiobookCategoryListActivity.class, AudiobookCategoryListActivity
                .createIntent(MyApplication.getInstance(), "悬疑", false, false, "有声书", "最热"));
        ListView albums = (ListView) list.findViewById(R.id.audio_album_list);
        // The first page holds 10 albums. Selecting row 9 shows the last row, which loads the next
        // page and brings the total to 12.
        waitFor(() -> albums.getAdapter().getCount() == 10);
        assertEquals("暗河", ((Album) albums.getAdapter().getItem(0)).getAlbumTitle());

        albums.setSelection(9);
        waitFor(() -> albums.getAdapter().getCount() == 12);
        assertEquals("雨夜来客", ((Album) albums.getAdapter().getItem(11)).getAlbumTitle());
    }

    @Test
    public void categoryListShowsTheEmptyViewTheErrorViewWhenTheFirstPageFailsAndAToastWhenAMorePageFails() throws Exception {
        AudiobookCategoryListActivity empty = open(AudiobookCategoryListActivity.class, AudiobookCategoryListActivity
                .createIntent(MyApplication.getInstance(), "无此标签", false, false, "有声书", "最新"));
        // An unknown tag gets an empty result, shown by the empty view.
        waitFor(() -> empty.findViewById(R.id.tv_audio_empty).getVisibility() == View.VISIBLE);

        AudiobookCategoryListActivity list = open(AudiobookCategoryListActivity.class, AudiobookCategoryListActivity
                .createIntent(MyApplication.getInstance(), "悬疑", false, false, "有声书", "最新"));
        ListView albums = (ListView) list.findViewById(R.id.audio_album_list);
        waitFor(() -> albums.getAdapter().getCount() == 10);
        // Stopping the server makes the next page request fail; the toast appears and the 10
        // albums already loaded stay.
        server.stop();
        albums.setSelection(9);
        waitFor(() -> "加载失败，请检查网络或稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, albums.getAdapter().getCount());

        AudiobookCategoryListActivity failed = open(AudiobookCategoryListActivity.class, AudiobookCategoryListActivity
                .createIntent(MyApplication.getInstance(), "悬疑", false, false, "有声书", "经典"));
        // With the server still stopped, a new list's first page fails: the error view shows and
        // the progress bar is hidden.
        waitFor(() -> failed.findViewById(R.id.tv_audio_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.pb_audio_loading).getVisibility());
        // The server is restarted before the test ends, so the @After stopServer call finds it
        // running.
        server.start(0);
    }

    @Test
    public void playerPlaysTheAlbumFromItsFirstTrackAndMovesToTheNextAndToAPickedOne() throws Exception {
        AudioReaderBookPlayActivity player = openAlbum("1");
        // Album 1 starts at its first track, shown as 第1集.
        waitFor(() -> "— 第1集 —".equals(text(player, R.id.tv_audio_play_des)));
        assertEquals("雨夜来客", text(player, R.id.tv_audio_play_title));

        String before = text(player, R.id.tv_audio_book_playtime);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The shown time is read as mm:ss, and the looper clock was moved 5 seconds. Example:
        // 00:07 gives 7 s, so the expected text is formatTime(12000). The parse expects two-digit
        // minutes before the colon.
        int seconds = Integer.parseInt(before.substring(0, 2)) * 60 + Integer.parseInt(before.substring(3));
        assertEquals(PlaybackUtil.formatTime((seconds + 5) * 1000L), text(player, R.id.tv_audio_book_playtime));
        // The total is 30:00, so moving the bar to half its max should show 15:00.
        assertEquals("30:00", text(player, R.id.tv_audio_book_totaltime));
        SeekBar bar = (SeekBar) player.findViewById(R.id.sb_audio_book_seekbar);
        // The bar's own listener is called by hand around setProgress, as a finger drag would, so
        // the player seeks when tracking stops.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertEquals("15:00", text(player, R.id.tv_audio_book_playtime));

        player.findViewById(R.id.img_audio_book_playnext).performClick();
        waitFor(() -> "— 第2集 —".equals(text(player, R.id.tv_audio_play_des)));
        // Next moves to track index 1, named 第2集, and album 1's history record is updated to that
        // track.
        assertEquals(1, AudioReaderHistoryRecord.findHistory("1").getTrack());
        assertEquals("第2集", AudioReaderHistoryRecord.findHistory("1").getChapterName());

        player.findViewById(R.id.ll_audio_book_listing).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The track sheet lists 3 tracks. Tapping row 2 plays the third and closes the sheet.
        assertEquals("共3集", ((TextView) sheet.findViewById(R.id.tv_book_chapter_num)).getText().toString());
        tap((ListView) sheet.findViewById(R.id.lv_audio_book_listview), 2);
        waitFor(() -> "— 第3集 —".equals(text(player, R.id.tv_audio_play_des)));
        assertFalse(sheet.isShowing());

        // Pressing play/pause while playing pauses the shared player.
        player.findViewById(R.id.img_audio_book_playpause).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(CacheUtil.getInstance().isPlaying());
    }

    @Test
    public void addingToTheShelfTwiceSaysTheShelfHasItAlready() throws Exception {
        AudioReaderBookPlayActivity player = openAlbum("24");
        player.findViewById(R.id.ll_audio_book_bookshelf).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric clears recorded toasts between tests, so null here means neither opening the
        // album nor the first add showed one.
        assertNull(ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.ll_audio_book_bookshelf).performClick();
        assertEquals("书架已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleepTimerOfTenMinutesPausesThePlayer() throws Exception {
        AudioReaderBookPlayActivity player = openAlbum("21");
        // setTimer returns the sheet, so the 10-minute box can still be checked after the sheet
        // was dismissed.
        assertTrue(((CheckBox) setTimer(player, R.id.rl_audio_time_10).findViewById(R.id.cb_audio_book_time_10)).isChecked());

        // After 9 minutes it is still playing. 2 more minutes, 11 in all, pass the 10-minute mark,
        // so playback pauses and the button shows the play icon.
        ShadowLooper.idleMainLooper(9, TimeUnit.MINUTES);
        assertTrue(CacheUtil.getInstance().isPlaying());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertFalse(CacheUtil.getInstance().isPlaying());
        assertEquals(R.drawable.autobook_play, shadowOf(((ImageView) player.findViewById(R.id.img_audio_book_playpause)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chapterEndTimerPausesWhenTheTrackEndsAndPlayGoesOnToTheNextTrack() throws Exception {
        AudioReaderBookPlayActivity player = openAlbum("23");
        setTimer(player, R.id.rl_audio_book_time);

        // 31 minutes of looper time is enough for the first track to end. The index stays 0, and
        // pressing play then moves on to index 1.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        assertFalse(CacheUtil.getInstance().isPlaying());
        assertEquals(0, CacheUtil.getInstance().getCurrentIndex());
        player.findViewById(R.id.img_audio_book_playpause).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CacheUtil.getInstance().isPlaying());
        assertEquals(1, CacheUtil.getInstance().getCurrentIndex());
    }

    @Test
    public void historyListsNewestFirstAndATapResumesThatBookAtItsSavedTrack() throws Exception {
        AudioReaderBookPlayActivity first = openAlbum("2");
        // Album 2 is moved to track index 1 before album 22 opens, so the history lists 22 first,
        // then 2.
        first.findViewById(R.id.img_audio_book_playnext).performClick();
        waitFor(() -> "第2集".equals(AudioReaderHistoryRecord.findHistory("2").getChapterName()));

        AudioReaderBookPlayActivity player = openAlbum("22");
        waitFor(() -> AudioReaderHistoryRecord.findHistory("22").getChapterName() != null);
        ((ViewPager) player.findViewById(R.id.vp_audio_play)).setCurrentItem(1);
        // Page 1 of the player's pager holds this history list, with the newest record first.
        ListView history = (ListView) player.findViewById(R.id.audio_book_history_listview);
        assertEquals("22", ((AudioReaderHistoryRecord) history.getAdapter().getItem(0)).getBookId());
        assertEquals("2", ((AudioReaderHistoryRecord) history.getAdapter().getItem(1)).getBookId());

        // Index 1 in opened is the album 22 player, the screen whose history row is tapped next.
        opened.get(1).pause().stop().start().resume();
        // Row 1 is album 2. It resumes at its saved track index 1, not at the first track.
        tap(history, 1);
        waitFor(() -> "2".equals(CacheUtil.getInstance().bookId) && CacheUtil.getInstance().isPlaying());
        assertEquals(1, CacheUtil.getInstance().getCurrentIndex());
        waitFor(() -> "— 第2集 —".equals(text(player, R.id.tv_audio_play_des)));
    }

    @Test
    public void anAlbumWithNoTracksYetSaysSoAndItsChapterListIsEmpty() throws Exception {
        // Album 3 has no tracks yet, and two tags are passed joined by a comma.
        Intent intent = new Intent(MyApplication.getInstance(), AudioReaderBookPlayActivity.class)
                .putExtra("album_id", "3").putExtra("album_tag", "悬疑,都市").putExtra("url_middle", "");
        FragmentActivity player = open(AudioReaderBookPlayActivity.class, intent);
        waitFor(() -> "还没有开播...".equals(ShadowToast.getTextOfLatestToast()));
        player.findViewById(R.id.ll_audio_book_listing).performClick();
        // The track list shows only a toast here, and the shared player never starts.
        assertEquals("章节列表无数据", ShadowToast.getTextOfLatestToast());
        assertFalse(CacheUtil.getInstance().isPlaying());
    }
}
