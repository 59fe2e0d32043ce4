/*
 * Drives the comics reader library in portrait list mode inside a plain Robolectric activity and
 * checks page loading, failure retries, a restart with a new setting, and a prepended chapter.
 * startListReader builds a one-chapter reader whose page URLs point at the local test server,
 * registers a Recorder as listener and puts the reader's view in the activity. The Recorder
 * appends each page-loading status to the shared statuses list, which the tests count. Because the
 * activity window is never made visible here, showPages runs inside the wait conditions to make
 * attached drawees visible. releaseReader then releases whatever reader the static
 * ComicsReaderManager.manager still holds.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.spriteapp.fasterreader.R;
import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.SettingBuilder;
import com.zenririo.comicsreader.reader.setting.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ComicsLibraryTest extends AppTestBase {

    /**
     * Loading statuses in the order the Recorder got them. JUnit makes a new instance for each
     * test, so every test starts counting from an empty list.
     */
    final List<LoadingStatus> statuses = new ArrayList<>();

    /**
     * Robolectric never makes an activity's window visible to the views (ViewRootImpl keeps
     * mAppVisible false), so Fresco's drawees would not start their requests: show them, as the
     * window manager does on a device.
     */
    static void showPages(View view) {
        // Only a drawee that is already attached gets its drawable shown, and a detached one is
        // skipped. A drawee is not a ViewGroup, so it is never recursed into.
        if (view instanceof DraweeView && view.isAttachedToWindow()) {
            ((DraweeView<?>) view).getDrawable().setVisible(true, false);
        } else if (view instanceof ViewGroup) {
            // Walks the children depth first, so rows that the list adds between checks are
            // reached on a later call.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @After
    public void releaseReader() {
        // The static field is null when no reader was started, so it is checked first.
        if (ComicsReaderManager.manager != null) {
            ComicsReaderManager.manager.release();
        }
    }

    /**
     * Builds a chapter whose page count is the number of file names, so two files give 2. Each
     * page is fetched from the server's comic path under its file name. The title numbers the
     * chapter as index + 1: index 0 gives 第1话 and index -1 gives 第0话.
     */
    ChapterBean chapter(String id, int index, String... pageFiles) {
        List<PagerBean> pages = new ArrayList<>();
        for (String file : pageFiles) {
            // The port comes from the running server, so the URLs follow whichever port it bound.
            pages.add(new PagerBean(60, 80, "http://127.0.0.1:" + server.port() + "/comic/5a1b2c3d4e5f600000000003/" + file, file));
        }
        return new ChapterBean(id, "第" + (index + 1) + "话", index, 0, pages.size(), pages);
    }

    /**
     * Starts the reader at position 0 of chapter c3-1 and makes its view the activity's content. A
     * second call on the same activity runs getInstance and startReader again, which the
     * mode-switch test depends on.
     */
    ComicsReaderManager startListReader(Activity activity, String... pageFiles) {
        ComicsReaderManager manager = ComicsReaderManager.getInstance(activity);
        manager.startReader(new SettingBuilder().setReaderMode(ReaderMode.MODE_PORTRAIT_LIST).build(),
                chapter("c3-1", 0, pageFiles), new Recorder(), 0);
        activity.setContentView(manager.getComicsReaderView());
        return manager;
    }

    @Test
    public void listModeLoadsThePagesFromTheServerIntoTheDiskCache() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two pages that exist on the server; the first success must arrive without any failure
        // before it.
        startListReader(activity, "1-1.png", "1-2.png");
        waitFor(() -> {
            showPages(activity.getWindow().getDecorView());
            return statuses.contains(LoadingStatus.STATUS_LOADING_SUCCESS);
        });
        assertFalse(statuses.contains(LoadingStatus.STATUS_LOADING_FAIL));
        // The cache must be non-empty before the settings screen opens, so the size it shows is a
        // real one rather than zero.
        waitFor(() -> ComicsReaderConfig.getDiskCacheSize() > 0);

        // the settings' clear-cache row shows the cache's size and empties it
        com.sollalix.zhuishushenqi.ui.user.SettingActivity settings =
                Robolectric.buildActivity(com.sollalix.zhuishushenqi.ui.user.SettingActivity.class).setup().get();
        // The row's text must match the platform's own formatting of the current cache size.
        TextView size = settings.findViewById(R.id.cache_size);
        assertEquals(android.text.format.Formatter.formatFileSize(settings, ComicsReaderConfig.getDiskCacheSize()), size.getText().toString());
        settings.findViewById(R.id.clear_cache_row).performClick();
        // After the click the label is hidden while clearing; the test waits for it to show again
        // with the cache at zero, then expects the formatting of 0 bytes.
        waitFor(() -> size.getVisibility() == View.VISIBLE && ComicsReaderConfig.getDiskCacheSize() == 0);
        assertEquals(android.text.format.Formatter.formatFileSize(settings, 0), size.getText().toString());
    }

    @Test
    public void aPageThatFailsIsRetriedTwiceThenShowsTheRetryButton() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is missing on the server, so every load of this page fails.
        ComicsReaderManager manager = startListReader(activity, "no-such-page.png");
        waitFor(() -> {
            showPages(activity.getWindow().getDecorView());
            // Three failures are the first load and its two retries.
            return Collections.frequency(statuses, LoadingStatus.STATUS_LOADING_FAIL) == 3;
        });
        // The pause and looper drain make sure no fourth failure arrives on its own before refresh
        // is pressed.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(3, Collections.frequency(statuses, LoadingStatus.STATUS_LOADING_FAIL));
        // The list is the reader view's first child and this page is its first row.
        View page = ((ViewGroup) manager.getComicsReaderView().getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.loadFailView).getVisibility());
        // The failure text carries the exception's class name in parentheses.
        assertEquals("图片加载失败(IOException)", ((TextView) page.findViewById(R.id.failureTextView)).getText().toString());
        page.findViewById(R.id.refresh).performClick();
        // Refresh must start a fresh load, which shows up as a fourth failure.
        waitFor(() -> Collections.frequency(statuses, LoadingStatus.STATUS_LOADING_FAIL) > 3);
    }

    @Test
    public void aReaderStartedAgainWithANewSettingStillSwitchesItsMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        startListReader(activity, "1-1.png");
        // The second start brings a new setting object; changing that setting's mode must still
        // reach the view, whose pager list then holds this chapter's two pages.
        ComicsReaderManager manager = startListReader(activity, "1-1.png", "1-2.png");
        manager.getSetting().setmReaderMode(ReaderMode.MODE_VIEWPAGER);
        assertEquals(2, manager.getComicsReaderView().getPagerList(ReaderMode.MODE_VIEWPAGER).size());
    }

    @Test
    public void aPrependedChapterMovesTheShownPageAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComicsReaderManager manager = startListReader(activity, "1-1.png");
        RecyclerView list = (RecyclerView) manager.getComicsReaderView().getChildAt(0);
        // Waits until the list has laid out a row that can be tracked.
        waitFor(() -> list.getChildCount() > 0);
        View shown = list.getChildAt(0);
        // Prepending the two-page chapter must move the row already on screen from adapter
        // position 0 to 2 without another layout pass.
        manager.changeChapter(chapter("c3-0", -1, "2-1.png", "2-2.png"), ChapterMode.PREV_CHAPTER);
        // the list must know before its next frame that the shown page now comes after the two
        assertEquals(2, list.getChildAdapterPosition(shown));
    }

    /**
     * Ignores every callback except the loading status, which it records; onSingleTapUp returns
     * false.
     */
    class Recorder implements IComicsReaderListener {
        public void onChapterChanged(ChapterMode mode, String chapterId, int chapterIndex) {
        }

        public void onPagerChanged(PagerMode mode, String chapterId, String chapterName, int chapterIndex, String pagerId, int pagerIndex, int totalPager) {
        }

        public void onQualityChanged(String chapterId, String pagerId, int pagerIndex) {
        }

        public void onPagerLoadingStatus(Status status, String chapterId, String pagerId, int pagerIndex) {
            statuses.add(status.getStatus());
        }

        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }
    }
}
