package com.sollalix.zhuishushenqi.reader;

import android.text.StaticLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A text book's chapters from the server: the table of contents, each chapter's text (kept once
 * loaded) and the keys of chapters bought while reading. Cuts a chapter's text into pages that
 * fit the page view.
 */
public final class ChapterSource implements PageBinder.RetryAction {
    final ReaderActivity activity;
    private final TextView pageView;
    final String bookId;
    String tocId;
    int chapterCount;
    private final Map<Integer, ReaderChapter> chapters = new HashMap<>();
    private final Map<Integer, String> keys = new HashMap<>();
    private int failedIndex;
    private PageCallback<ChapterPager> failedCallback;

    ChapterSource(ReaderActivity activity, TextView pageView, String bookId) {
        this.activity = activity;
        this.pageView = pageView;
        this.bookId = bookId;
    }

    /** Loads the table of contents, then runs onLoaded; a failure shows the error view. */
    void loadToc(Runnable onLoaded) {
        new TocLoadTask(this, onLoaded).start(bookId);
    }

    /** Hands the chapter's first page to the callback; reload fetches it again from the server. */
    public void fetchChapter(int index, PageCallback<ChapterPager> callback, boolean reload) {
        if (!reload && chapters.containsKey(index)) {
            deliver(chapters.get(index), callback);
        } else {
            new ChapterLoadTask(this, index, callback).start(tocId);
        }
    }

    void deliver(ReaderChapter chapter, PageCallback<ChapterPager> callback) {
        chapters.put(chapter.getIndex(), chapter);
        if (chapter.getKey() == null && keys.containsKey(chapter.getIndex())) {
            chapter.setKey(keys.get(chapter.getIndex()));
        }
        ChapterPager pager = ChapterPager.create(this, chapter, chapter.getIndex());
        pager.loadOffsetsFromContent();
        callback.onResult(pager);
    }

    void onLoadFailed(int index, PageCallback<ChapterPager> callback) {
        failedIndex = index;
        failedCallback = callback;
        activity.showError();
    }

    @Override
    public void retry() {
        if (failedCallback == null) {
            loadToc(activity::openSavedPosition);
        } else {
            fetchChapter(failedIndex, failedCallback, true);
        }
    }

    /** A bought chapter's key, by chapter index. */
    void addKey(int index, String key) {
        keys.put(index, key);
    }

    /**
     * The start of each page: the chapter is laid out as the page view lays out text (its paint,
     * width and line settings), and a page holds the lines that fit the view's height.
     */
    public int[] computeOffsets(String text) {
        int width = pageView.getWidth() - pageView.getCompoundPaddingLeft() - pageView.getCompoundPaddingRight();
        int height = pageView.getHeight() - pageView.getCompoundPaddingTop() - pageView.getCompoundPaddingBottom();
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), pageView.getPaint(), Math.max(1, width))
                .setLineSpacing(pageView.getLineSpacingExtra(), pageView.getLineSpacingMultiplier())
                .setIncludePad(pageView.getIncludeFontPadding()).setBreakStrategy(pageView.getBreakStrategy())
                .setHyphenationFrequency(pageView.getHyphenationFrequency())
                .setUseLineSpacingFromFallbacks(pageView.isFallbackLineSpacing()).build();
        List<Integer> offsets = new ArrayList<>();
        offsets.add(0);
        for (int line = 0, top = 0; line < layout.getLineCount(); line++) {
            if (layout.getLineBottom(line) - top > height && layout.getLineTop(line) > top) {
                offsets.add(layout.getLineStart(line));
                top = layout.getLineTop(line);
            }
        }
        int[] result = new int[offsets.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = offsets.get(i);
        }
        return result;
    }
}
