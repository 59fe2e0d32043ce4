// Stand-in for the reading engine's core (a renderer is not rebuilt): the text view. It breaks a chapter's paragraphs into lines and pages with
// Paint by the font size and line spacing set, paints a page's lines, turns pages on taps and drags,
// and keeps the page list through FileManager's cursor cache.
package com.peltario.zlibrary.text.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltario.corereader.book.Bookmark;
import com.peltario.corereader.corereader.FBReaderApp;
import com.peltario.corereader.util.EmptyTextSnippet;
import com.peltario.sdk.FileManager;
import com.peltario.sdk.ReaderPageManager;
import com.peltario.zlibrary.core.util.ZLColor;
import com.peltario.zlibrary.core.view.ZLPaintContext;
import com.peltario.zlibrary.core.view.ZLView;

import java.util.ArrayList;
import java.util.List;

public class ZLTextView extends ZLView {
    public static class PagePosition {
        public final int Current;
        public final int Total;

        public PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    private static final int TURN_SPEED = 15;
    public boolean isPageCalculate;
    public final List<Pair<ZLTextWordCursor, ZLTextWordCursor>> cursorList = new ArrayList<Pair<ZLTextWordCursor, ZLTextWordCursor>>();
    private final FBReaderApp app;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ZLTextModel model;
    /** Lines of the chapter: {paragraph, start char, end char}. */
    private final List<int[]> lines = new ArrayList<int[]>();
    private int page;
    private int pendingPage = -1;
    private PagePosition pendingPosition;
    private String layoutKey = "";
    private boolean entering;

    public ZLTextView(FBReaderApp app) {
        this.app = app;
    }

    public synchronized void setModel(ZLTextModel model) {
        this.model = model;
        layoutKey = "";
        page = 0;
    }

    /**
     * A page turn led into this chapter: it waits one step before its first page (after its last,
     * going back), so that the pending turn lands on that page.
     */
    public synchronized void enterChapter() {
        entering = true;
        layoutKey = "";
    }

    public void setPagePosition(PagePosition position) {
        pendingPosition = position;
    }

    public synchronized void gotoPageNew(int pageNumber) {
        if (cursorList.isEmpty()) {
            pendingPage = pageNumber - 1;
        } else {
            page = Math.max(0, Math.min(pageNumber - 1, cursorList.size() - 1));
        }
    }

    public synchronized void calPageNumber() {
        isPageCalculate = true;
        layout();
        ReaderPageManager.getInstance().setmTotalPageNumber(cursorList.size()).setmCurrentPageNumber(page + 1);
        isPageCalculate = false;
    }

    public synchronized PagePosition pagePosition() {
        layout();
        return new PagePosition(Math.max(1, Math.min(page + 1, cursorList.size())), cursorList.size());
    }

    /** A bookmark at the start of the current page, carrying the page's text. */
    public synchronized Bookmark createBookmark() {
        layout();
        if (model == null || cursorList.isEmpty()) {
            return null;
        }
        int shown = Math.max(0, Math.min(page, cursorList.size() - 1));
        ZLTextWordCursor start = cursorList.get(shown).first;
        return new Bookmark(app.Model.Book, pageText(shown),
                new EmptyTextSnippet(new ZLTextFixedPosition(start.getParagraphIndex(), start.getElementIndex(), start.getCharIndex())), false);
    }

    private String pageText(int index) {
        StringBuilder text = new StringBuilder();
        int paragraph = -1;
        for (int[] line : linesOf(index)) {
            if (paragraph != -1 && line[0] != paragraph) {
                text.append('\n');
            }
            paragraph = line[0];
            text.append(model.getParagraph(line[0]), line[1], line[2]);
        }
        return text.toString();
    }

    private List<int[]> linesOf(int index) {
        List<int[]> result = new ArrayList<int[]>();
        if (index < 0 || index >= cursorList.size()) {
            return result;
        }
        Pair<ZLTextWordCursor, ZLTextWordCursor> bounds = cursorList.get(index);
        for (int[] line : lines) {
            if (compare(line[0], line[1], bounds.first) >= 0 && compare(line[0], line[2], bounds.second) <= 0) {
                result.add(line);
            }
        }
        return result;
    }

    private static int compare(int paragraph, int charIndex, ZLTextWordCursor cursor) {
        return paragraph != cursor.getParagraphIndex() ? paragraph - cursor.getParagraphIndex() : charIndex - cursor.getCharIndex();
    }

    private int fontSize() {
        return app.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue();
    }

    private int lineHeight() {
        return fontSize() + app.ViewOptions.getTextStyleCollection().getBaseStyle().LineSpaceOption.getValue();
    }

    private int margin() {
        return fontSize();
    }

    /** Lays the chapter out for the widget's size, font size and line spacing, once per change. */
    private void layout() {
        View widget = (View) app.getViewWidget();
        int width = widget.getWidth() - 2 * margin();
        int height = widget.getHeight() - 2 * margin();
        String key = width + "x" + height + "x" + fontSize() + "x" + lineHeight();
        if (model == null || width <= 0 || height <= 0 || key.equals(layoutKey)) {
            return;
        }
        PagePosition before = layoutKey.isEmpty() ? null : new PagePosition(page + 1, cursorList.size());
        layoutKey = key;
        paint.setTextSize(fontSize());
        lines.clear();
        for (int p = 0; p < model.getParagraphsNumber(); p++) {
            String text = model.getParagraph(p);
            int start = 0;
            do {
                int end = start;
                float used = 0;
                // Lines here end at the first character that would overflow the width, even inside
                // a word, while the engine's text view breaks lines between words.
                while (end < text.length()) {
                    float w = paint.measureText(text, end, end + 1);
                    if (used + w > width && end > start) {
                        break;
                    }
                    used += w;
                    end++;
                }
                lines.add(new int[]{p, start, end});
                start = end;
            } while (start < text.length());
        }
        cursorList.clear();
        List<Pair<ZLTextWordCursor, ZLTextWordCursor>> cached = FileManager.getInstance().getBookPageCursorList();
        if (!cached.isEmpty() && !cached.contains(null)) {
            cursorList.addAll(cached);
        } else {
            int perPage = Math.max(1, height / lineHeight());
            for (int i = 0; i < lines.size(); i += perPage) {
                int[] first = lines.get(i);
                int[] last = lines.get(Math.min(lines.size(), i + perPage) - 1);
                cursorList.add(new Pair<ZLTextWordCursor, ZLTextWordCursor>(
                        new ZLTextWordCursor(model, first[0], first[1]), new ZLTextWordCursor(model, last[0], last[2])));
            }
            FileManager.getInstance().saveBookPageCursorList(cursorList);
        }
        PagePosition target = pendingPosition != null ? pendingPosition : FileManager.getInstance().mPagePosition;
        if (target == null) {
            target = before;
        }
        if (pendingPage >= 0) {
            page = pendingPage;
        } else if (target != null && target.Total > 0) {
            page = Math.round((target.Current - 1) * cursorList.size() / (float) target.Total);
        } else {
            page = app.Model != null && !app.Model.isNext ? cursorList.size() - 1 : 0;
        }
        page = Math.max(0, Math.min(page, cursorList.size() - 1));
        if (entering) {
            page = app.Model.isNext ? -1 : cursorList.size();
            entering = false;
        }
        pendingPage = -1;
        pendingPosition = null;
        FileManager.getInstance().setPagePosition(null);
        ReaderPageManager.getInstance().setmTotalPageNumber(cursorList.size()).setmCurrentPageNumber(page + 1);
    }

    @Override
    public Animation getAnimationType() {
        return app.PageTurningOptions.Animation.getValue();
    }

    @Override
    public synchronized void paint(ZLPaintContext context, PageIndex pageIndex) {
        layout();
        Canvas canvas = context.getCanvas();
        boolean dark = "defaultDark".equals(app.ViewOptions.ColorProfileName.getValue());
        ZLColor background = app.ViewOptions.getColorProfile().BackgroundOption.getValue();
        canvas.drawRGB(background.Red, background.Green, background.Blue);
        paint.setColor(dark ? 0xFF8A8A8A : 0xFF222222);
        paint.setTextSize(fontSize());
        int index = page + (pageIndex == PageIndex.next ? 1 : pageIndex == PageIndex.previous ? -1 : 0);
        int y = margin() + fontSize();
        for (int[] line : linesOf(index)) {
            canvas.drawText(model.getParagraph(line[0]), line[1], line[2], margin(), y, paint);
            y += lineHeight();
        }
    }

    @Override
    public void preparePage(ZLPaintContext context, PageIndex pageIndex) {
        synchronized (this) {
            layout();
        }
    }

    @Override
    public synchronized boolean canScroll(PageIndex index) {
        layout();
        switch (index) {
            case next:
                return page < cursorList.size() - 1;
            case previous:
                return page > 0;
            default:
                return true;
        }
    }

    @Override
    public synchronized void onScrollingFinished(PageIndex pageIndex) {
        if (pageIndex == PageIndex.next && page < cursorList.size() - 1) {
            page++;
        } else if (pageIndex == PageIndex.previous && page > 0) {
            page--;
        }
    }

    @Override
    public void openPrevFile() {
        FileManager.getInstance().openPrevFile();
    }

    @Override
    public void openNextFile() {
        FileManager.getInstance().openNextFile();
    }

    @Override
    public void onFingerSingleTap(int x, int y) {
        View widget = (View) app.getViewWidget();
        if (x < widget.getWidth() / 3) {
            app.getViewWidget().startAnimatedScrolling(PageIndex.previous, x, y, Direction.rightToLeft, TURN_SPEED);
        } else if (x > widget.getWidth() * 2 / 3) {
            app.getViewWidget().startAnimatedScrolling(PageIndex.next, x, y, Direction.rightToLeft, TURN_SPEED);
        } else {
            ReaderPageManager.getInstance().navigate((RelativeLayout) widget.getParent(), false);
        }
    }

    @Override
    public void onFingerPress(int x, int y) {
        app.getViewWidget().startManualScrolling(x, y, Direction.rightToLeft);
    }

    @Override
    public void onFingerMove(int x, int y) {
        app.getViewWidget().scrollManuallyTo(x, y);
    }

    @Override
    public void onFingerRelease(int x, int y) {
        app.getViewWidget().startAnimatedScrolling(x, y, TURN_SPEED);
    }
}
