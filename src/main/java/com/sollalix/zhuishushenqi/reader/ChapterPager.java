/*
 * Serves one page of a chapter at a time, using an array of start offsets into the chapter body
 * from chapter.getBody(this). Each pager is fixed to one pageIndex. Moving within the chapter
 * builds a new pager that shares the same source and offsets array. Crossing a chapter boundary
 * asks the ChapterSource to fetch the neighbouring chapter, which reports back through the
 * PageCallback. Offsets come from source.computeOffsets, applied to given text or to the decrypted
 * chapter content.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;

import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class ChapterPager {
    private final ChapterSource source;
    private final ReaderChapter chapter;
    /**
     * Page i covers body[pageOffsets[i], pageOffsets[i+1]), and the last page runs to the end of
     * the body.
     */
    private int[] pageOffsets;
    private int pageIndex;
    /**
     * Cached start of the current page. It stays 0 when the constructor's lookup fails.
     */
    private int pageStart;
    private int loadIndex;

    public static ChapterPager create(ChapterSource source, ReaderChapter chapter, int loadIndex) {
        // A single offset of 0 makes the whole chapter one page until offsets are computed.
        ChapterPager pager = new ChapterPager(source, chapter, new int[]{0}, 0);
        pager.loadIndex = loadIndex;
        return pager;
    }

    public ChapterPager(ChapterSource source, ReaderChapter chapter, int[] pageOffsets, int pageIndex) {
        this.source = source;
        this.chapter = chapter;
        this.pageOffsets = pageOffsets;
        this.pageIndex = pageIndex;
        // A null array or an out-of-range index is swallowed here, leaving pageStart at 0.
        try {
            this.pageStart = pageOffsets[pageIndex];
        } catch (Exception ignored) {}
    }

    public final ReaderChapter getChapter() { return chapter; }

    public final int getPageOffset() {
        return pageOffsets[pageIndex];
    }

    public final String getPageText() {
        String body = chapter.getBody(this);
        if (body == null) return "";
        // Clamps pageIndex, and keeps the clamp, so a pager left past the end after the offsets
        // shrank shows the last page. Example: with offsets {0,120,250}, index 1 gives
        // body[120,250) and index 2 gives body from 250 to the end.
        if (pageIndex > pageOffsets.length - 1) pageIndex = pageOffsets.length - 1;
        pageStart = pageOffsets[pageIndex];
        try {
            return pageIndex + 1 < pageOffsets.length
                    ? body.substring(pageStart, pageOffsets[pageIndex + 1])
                    : body.substring(pageStart);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final Object[] getPageLayout() {
        String body = chapter.getBody(this);
        if (body == null) return null;
        if (pageIndex > pageOffsets.length - 1) pageIndex = pageOffsets.length - 1;
        pageStart = pageOffsets[pageIndex];
        try {
            String pageText;
            String truncatedRest;
            if (pageIndex + 1 < pageOffsets.length) {
                pageText = body.substring(pageStart, pageOffsets[pageIndex + 1]);
                // The text after this page up to its first newline is the rest of the last
                // paragraph that spills onto the next page. A leading pair of full-width spaces
                // means the next page starts a new paragraph, so nothing is carried over.
                truncatedRest = body.substring(pageOffsets[pageIndex + 1]);
                int newlinePos = truncatedRest.indexOf("\n");
                if (newlinePos != -1) {
                    truncatedRest = truncatedRest.substring(0, newlinePos);
                }
                if (truncatedRest.startsWith("　　")) {
                    truncatedRest = "";
                }
            } else {
                pageText = body.substring(pageStart);
                truncatedRest = "";
            }
            String[] paragraphs = pageText.split("\n");
            int wordCount = paragraphs[paragraphs.length - 1].length();
            int truncatedTextLen = truncatedRest.length();
            // The spill-over is appended to the last paragraph so that it is laid out whole.
            paragraphs[paragraphs.length - 1] = paragraphs[paragraphs.length - 1] + truncatedRest;
            List<Integer> percentages = new LinkedList<Integer>();
            int offset = 0;
            while (true) {
                int nextStart = pageIndex + offset;
                // For each page from this one onward, this is (that page's start minus pageStart,
                // plus wordCount) divided by the joined paragraph length. Example: wordCount 30
                // and spill 10 give 30/40, which becomes 75 for the first entry. Locale.US keeps
                // the decimal point that parseFloat expects.
                float progress = ((float) (pageOffsets[nextStart] - pageStart) + wordCount)
                        / (wordCount + truncatedTextLen);
                // Rounded to two decimals, then expressed as a percentage
                int percentage = (int) (Float.parseFloat(String.format(Locale.US, "%.2f", progress)) * 100);
                percentages.add(percentage);
                offset++;
                // Stops when the pages run out or a page starts at least the spill length past
                // pageStart. With no spill this ends after one entry.
                if (pageIndex + offset == pageOffsets.length
                        || pageOffsets[pageIndex + offset] - pageStart >= truncatedTextLen) {
                    break;
                }
            }
            return new Object[]{paragraphs, percentages};
        } catch (Exception e) {
            e.printStackTrace();
            // On failure both array slots are null.
            return new Object[2];
        }
    }

    public final String getConvertedPageText(Context context) {
        return UserSession.convertText(context, getPageText());
    }

    public final boolean hasNextPage() {
        // True when a later page exists in this chapter or the chapter reports a next one.
        return !isLastPage() || chapter.hasNext();
    }

    public final boolean hasPreviousPage() {
        return pageIndex > 0 || chapter.hasPrevious();
    }

    public final void loadNextPage(PageCallback<ChapterPager> callback) {
        if (!hasNextPage()) {
            // Checked first, so a null result means there is nothing further at all; the last page
            // then fetches chapter index + 1.
            callback.onResult(null);
        } else if (isLastPage()) {
            source.fetchChapter(chapter.getIndex() + 1, callback, false);
        } else {
            callback.onResult(new ChapterPager(source, chapter, pageOffsets, pageIndex + 1));
        }
    }

    public final void fetchNextPages(PageCallback<ChapterPager> callback, int forward) {
        // Stays inside this chapter: it makes one callback per following page that exists.
        // Example: index 4 of 6 pages with forward 3 yields only page 5. If hasNextPage is false,
        // null is sent once per iteration.
        for (int i = 1; i <= forward; ++i) {
            if (!hasNextPage()) {
                callback.onResult(null);
            } else if (pageIndex + i < pageOffsets.length) {
                callback.onResult(new ChapterPager(source, chapter, pageOffsets, pageIndex + i));
            }
        }
    }

    public final void fetchPreviousPages(PageCallback<ChapterPager> callback, int backward) {
        // backward is zero or negative: -2 asks for the two pages before this one, and a value of
        // 0 or more does nothing.
        for (int i = -1; i >= backward; --i) {
            if (!hasPreviousPage()) {
                callback.onResult(null);
            } else if (pageIndex + i >= 0) {
                callback.onResult(new ChapterPager(source, chapter, pageOffsets, pageIndex + i));
            }
        }
    }

    /**
     * Mirrors loadNextPage. On page 0 it asks the source to load the previous chapter and hands on
     * that chapter's last page.
     */
    public final void loadPreviousPage(PageCallback<ChapterPager> callback) {
        if (!hasPreviousPage()) {
            callback.onResult(null);
        } else if (pageIndex > 0) {
            callback.onResult(new ChapterPager(source, chapter, pageOffsets, pageIndex - 1));
        } else {
            source.fetchChapter(chapter.getIndex() - 1, first -> callback.onResult(new ChapterPager(source,
                    first.getChapter(), first.pageOffsets, first.getPageCount() - 1)), false);
        }
    }

    public final void updateOffsets(String text) {
        // No change when the computation gives null or this pager has no offsets. pageIndex is
        // left as is, and the page getters clamp it later.
        if (source.computeOffsets(text) == null || pageOffsets == null) return;
        pageOffsets = source.computeOffsets(text);
        if (pageOffsets == null || pageOffsets.length <= 0) return;
        try {
            // pageStart is reset to the chapter's first offset, not to the current page.
            pageStart = pageOffsets[0];
        } catch (Exception ignored) {}
    }

    /**
     * A null decryption or a null offset computation keeps the current offsets.
     */
    public final void loadOffsetsFromContent() {
        // The chapter's stored content is decrypted with its own key before paging.
        String decrypted = CipherUtil.decrypt(chapter.getKey(), chapter.getContent());
        if (decrypted == null) return;
        int[] offsets = source.computeOffsets(decrypted);
        if (offsets == null) return;
        pageOffsets = offsets;
        // An empty array is still stored; only pageStart is left unchanged.
        if (pageOffsets.length <= 0) return;
        try {
            pageStart = pageOffsets[0];
        } catch (Exception ignored) {}
    }

    public final boolean isFirstPage() {
        return pageIndex == 0;
    }

    public final boolean isLastPage() {
        try {
            // A null offsets array counts as not last.
            return pageOffsets != null && pageOffsets.length >= 0
                    && pageIndex + 1 >= pageOffsets.length;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final String getChapterTitle() { return chapter.getTitle(); }
    public final String getChapterId() { return chapter.getId(); }
    public final int getPageIndex() { return pageIndex; }
    public final void resetPageIndex(int index) {
        // Always goes back to the first page; the argument is ignored
        pageIndex = 0;
    }
    /**
     * Returns 0 when no offsets are set.
     */
    public final int getPageCount() { return pageOffsets != null ? pageOffsets.length : 0; }
    public final int getChapterIndex() { return chapter.getIndex(); }
    public final int getPageStart() { return pageStart; }
    public final int getLoadIndex() { return loadIndex; }
    public final int getChapterStatus() { return chapter.getStatus(); }
    public final boolean isChapterFinished() { return chapter.getStatus() == 1; }
    public final ChapterSource getSource() { return source; }
}
