// Stand-in for the reading engine's core (a renderer is not rebuilt): a view whose pages the widget shows and whose input it hands on.
package com.peltario.zlibrary.core.view;

public abstract class ZLView implements ZLViewEnums {
    public interface FooterArea {
        int getHeight();

        void paint(ZLPaintContext context, int top, PageIndex pageIndex);
    }

    public abstract Animation getAnimationType();

    public abstract void paint(ZLPaintContext context, PageIndex pageIndex);

    public abstract void preparePage(ZLPaintContext context, PageIndex pageIndex);

    public abstract boolean canScroll(PageIndex index);

    public abstract void onScrollingFinished(PageIndex pageIndex);

    public abstract void openPrevFile();

    public abstract void openNextFile();

    public abstract void onFingerSingleTap(int x, int y);

    public abstract void onFingerPress(int x, int y);

    public abstract void onFingerMove(int x, int y);

    public abstract void onFingerRelease(int x, int y);

    public FooterArea getFooterArea() {
        return null;
    }

    public boolean isScrollbarShown() {
        return false;
    }

    public void onTrackballRotated(int diffX, int diffY) {
    }

    public boolean onFingerLongPress(int x, int y) {
        return false;
    }

    public void onFingerDoubleTap(int x, int y) {
    }

    public void onFingerReleaseAfterLongPress(int x, int y) {
    }

    public void onFingerMoveAfterLongPress(int x, int y) {
    }

    public boolean isDoubleTapSupported() {
        return false;
    }

    public void onFingerEventCancelled() {
    }

    public int getScrollbarThumbPosition(PageIndex pageIndex) {
        return 0;
    }

    public int getScrollbarThumbLength(PageIndex pageIndex) {
        return 0;
    }

    public int getScrollbarFullSize() {
        return 0;
    }
}
