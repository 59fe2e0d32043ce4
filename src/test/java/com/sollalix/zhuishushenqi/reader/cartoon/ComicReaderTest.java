package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ComicReaderTest extends AppTestBase {

    static final String COMIC = "5a1b2c3d4e5f600000000003";

    @After
    public void releaseReader() {
        if (ComicsReaderManager.manager != null) {
            ComicsReaderManager.manager.release();
        }
    }

    /** The read button of the comic's detail screen, and the reader it opens. */
    static ActivityController<CartoonReaderActivity> openFromDetail() throws InterruptedException {
        BookInfoActivity detail = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(MyApplication.getInstance(), COMIC)).setup().get();
        waitFor(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        detail.findViewById(R.id.btn_read).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartoonReaderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CartoonReaderActivity> controller = Robolectric.buildActivity(CartoonReaderActivity.class, intent).setup();
        CartoonReaderActivity reader = controller.get();
        waitFor(() -> {
            ComicsLibraryTest.showPages(reader.getWindow().getDecorView());
            return reader.currentChapter != null;
        });
        return controller;
    }

    static int pageCount(CartoonReaderActivity reader) {
        return reader.readerManager.getComicsReaderView().getPagerList(ReaderMode.MODE_PORTRAIT_LIST).size();
    }

    @Test
    public void aComicOpensAtItsFirstChapterAndTurnsOnIntoTheNext() throws Exception {
        CartoonReaderActivity reader = openFromDetail().get();
        assertEquals(3, reader.chapterLinks.length);
        assertEquals("c3-1", reader.currentChapter.chapterId);
        String bottom = ((android.widget.TextView) findBottom(reader)).getText().toString();
        assertTrue(bottom, bottom.matches("第1话 开张  [1-3]/3  \\d\\d:\\d\\d  70%"));
        // turning on past the chapter's last page puts the next chapter after it
        waitFor(() -> {
            reader.readerManager.onNextPager();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return pageCount(reader) == 5;
        });
        assertEquals("c3-2", reader.readerManager.getComicsReaderView().getPagerList(ReaderMode.MODE_PORTRAIT_LIST).get(3).chapterId);
    }

    @Test
    public void theReadPositionIsKeptOnPauseAndReopened() throws Exception {
        ActivityController<CartoonReaderActivity> controller = openFromDetail();
        CartoonReaderActivity reader = controller.get();
        reader.chapterIndex = 0;
        reader.pagerIndex = 2;
        controller.pause();
        assertEquals(2, TocReadRecord.get(COMIC).getCharIndex());
        controller.stop().destroy();
        ComicsReaderManager.manager.release();

        CartoonReaderActivity again = openFromDetail().get();
        assertEquals(2, again.savedCharIndex);
        assertEquals(2, again.pagerIndex);
    }

    static View findBottom(CartoonReaderActivity reader) {
        for (int i = 0; i < reader.rootView.getChildCount(); i++) {
            if (reader.rootView.getChildAt(i) instanceof CartoonBottomView) {
                return reader.rootView.getChildAt(i);
            }
        }
        throw new AssertionError("no bottom bar");
    }
}
