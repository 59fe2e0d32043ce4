package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Intent;
import android.view.View;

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

    @Test
    public void anEpubBookOpensFromItsDetailAtItsFirstPage() throws Exception {
        openFromDetail();
        assertTrue(pageText(), pageText().startsWith("第一章 旧信\n　　港口的钟敲了十一下"));
    }
}
