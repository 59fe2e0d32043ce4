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
import com.sollalix.zhuishushenqi.MoneyTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpubReaderJobsTest extends MoneyTestBase {
    static final String BOOK = "5a1b2c3d4e5f600000000002";

    /** The book's detail screen opens the EPUB reader; returns the reader once its first page is laid out. */
    private CoreReader openFromDetail() throws InterruptedException {
        BookInfoActivity detail = open(BookInfoActivity.class, BookInfoActivity.createIntent(MyApplication.getInstance(), BOOK)).get();
        waitFor(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        detail.findViewById(R.id.btn_read).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        CoreReader reader = open(CoreReader.class, intent).get();
        waitFor(() -> pageText() != null);
        return reader;
    }

    private static String pageText() {
        return FileManager.getInstance().getCurrentCategoryFile() == null ? null : FileManager.getInstance().getCurrentCategoryFile().Txt;
    }

    /** Taps the right (or left) side of the page and lets the turn play out on screen. */
    private static void turn(CoreReader reader, boolean forward) {
        View widget = ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        float x = widget.getWidth() * (forward ? 0.9f : 0.1f);
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, widget.getHeight() / 2f, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, widget.getHeight() / 2f, 0));
        frames(reader);
    }

    /** Lets a turn play out on screen: a second of frames. */
    private static void frames(CoreReader reader) {
        View widget = ((ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            widget.draw(canvas);
        }
    }

    private static int page() {
        return FileManager.getInstance().getCurrentCategoryFile().currentPage;
    }

    @Test
    public void anEpubBookOpensFromItsDetailAtItsFirstPage() throws Exception {
        openFromDetail();
        assertTrue(pageText(), pageText().startsWith("第一章 旧信\n　　港口的钟敲了十一下"));
    }

    @Test
    public void pagesTurnIntoTheNextChapterAndBack() throws Exception {
        CoreReader reader = openFromDetail();
        String first = pageText();
        assertEquals(1, page());
        turn(reader, true);
        assertEquals(2, page());
        assertNotEquals(first, pageText());
        turn(reader, true);
        waitFor(() -> {
            frames(reader);
            return pageText().startsWith("第二章");
        });
        assertEquals(1, FileManager.getInstance().getCurrentCategoryFile().index);
        assertTrue(pageText(), pageText().startsWith("第二章 白塔\n　　去白塔的船"));
        turn(reader, false);
        waitFor(() -> {
            frames(reader);
            return FileManager.getInstance().getCurrentCategoryFile().index == 0;
        });
        assertTrue(pageText(), pageText().endsWith("告诉他海鸟回来了。"));
        assertEquals(2, page());
    }
}
