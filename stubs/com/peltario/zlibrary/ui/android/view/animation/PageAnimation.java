// Stand-in for the reading engine's core (a renderer is not rebuilt): a page turn. The widget's Scroller moves the
// turned page; draw() paints the target page under the current one shifted by the distance so far,
// then the subclass' decoration (shadows).
package com.peltario.zlibrary.ui.android.view.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Scroller;

import com.peltario.zlibrary.core.view.ZLViewEnums;

/**
 * Holds one page turn's state. A drag begins with startManualScrolling and follows scrollTo; then
 * startAutoScrolling or startAnimatedScrolling hands the remaining distance to the public
 * scroller, which must be assigned by then. Each doStep copies the scroller's position until it
 * finishes, and the state returns to NoScrolling. setup must run first, because with no direction
 * both automatic starts return at once.
 */
public abstract class PageAnimation {
    private static final int DURATION = 300;
    public Scroller scroller;
    protected final PageView view;
    protected ZLViewEnums.Direction direction;
    protected float speed;
    protected int maxX;
    protected int maxY;
    protected int startX;
    protected int startY;
    protected int currentX;
    protected int currentY;
    protected int pageOffset;
    protected Integer alpha;
    private final Paint paint = new Paint();
    private AnimationState state = AnimationState.NoScrolling;
    private ZLViewEnums.PageIndex targetPage = ZLViewEnums.PageIndex.current;

    protected PageAnimation(PageView view) {
        this.view = view;
    }

    protected abstract void setStartPosition(Integer x, Integer y);

    public abstract ZLViewEnums.PageIndex getPageIndex(int x, int y);

    public abstract void updateAnimation();

    protected abstract void drawAnimation(Canvas canvas);

    protected abstract void releaseResources();

    /** Starts the scroller from x to the end of the turn (or back to the start when reverse). */
    void startAnimation(int x, boolean reverse) {
        int travelled = direction.IsHorizontal ? x - startX : currentY - startY;
        int full = direction.IsHorizontal ? maxX : maxY;
        int distance = (speed < 0) != reverse ? -full - travelled : full - travelled;
        if (direction.IsHorizontal) {
            scroller.startScroll(x, currentY, distance, 0, duration());
        } else {
            scroller.startScroll(currentX, currentY, 0, distance, duration());
        }
    }

    int duration() {
        return DURATION;
    }

    public final boolean inProgress() {
        return state != AnimationState.NoScrolling;
    }

    public final AnimationState getState() {
        return state;
    }

    protected final AnimationState getAnimationState() {
        return state;
    }

    public final ZLViewEnums.PageIndex getTargetPage() {
        return targetPage;
    }

    public final ZLViewEnums.PageIndex getPageForPoint(int x, int y) {
        return getPageIndex(x, y);
    }

    public final void setup(ZLViewEnums.Direction direction, int width, int height, Integer alpha) {
        this.direction = direction;
        maxX = width;
        maxY = height;
        this.alpha = alpha;
    }

    public final void startManualScrolling(int x, int y) {
        if (!inProgress()) {
            state = AnimationState.ManualScrolling;
            setStartPosition(x, y);
        }
    }

    public final void scrollTo(int x, int y) {
        if (state == AnimationState.ManualScrolling) {
            currentX = x;
            currentY = y;
        }
    }

    public final void updatePosition(float x, float y) {
        if (state.running || state == AnimationState.ManualScrolling) {
            currentX = (int) x;
            currentY = (int) y;
        }
    }

    /** Finishes a drag: on to the page it points at, or back when it points at none. */
    public final void startAutoScrolling(int x, int y) {
        if (direction == null) {
            return;
        }
        targetPage = getPageIndex(x, y);
        speed = targetPage == ZLViewEnums.PageIndex.next ? -1 : 1;
        state = AnimationState.AnimatedScrollingForward;
        startAnimation(x, false);
    }

    public final void startAnimatedScrolling(ZLViewEnums.PageIndex page, Integer x, Integer y) {
        if (page == ZLViewEnums.PageIndex.current || direction == null) {
            return;
        }
        targetPage = page;
        speed = page == ZLViewEnums.PageIndex.next ? -1 : 1;
        setStartPosition(x, y);
        state = AnimationState.AnimatedScrollingForward;
        startAnimation(currentX, false);
    }

    public final void doStep() {
        if (!state.running) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            currentX = scroller.getCurrX();
            currentY = scroller.getCurrY();
        }
        updateAnimation();
        if (state.running && scroller.isFinished()) {
            finishScroll();
        }
    }

    protected final int getScrollDistance() {
        return direction.IsHorizontal ? currentX - startX : currentY - startY;
    }

    protected final void finishScroll() {
        state = AnimationState.NoScrolling;
    }

    public final void terminate() {
        if (scroller != null) {
            scroller.forceFinished(true);
        }
        state = AnimationState.NoScrolling;
        releaseResources();
    }

    public final int getScrolledPercent() {
        int full = direction == null ? 0 : direction.IsHorizontal ? maxX : maxY;
        return full == 0 ? 0 : Math.min(100, 100 * Math.abs(getScrollDistance()) / full);
    }

    public final void draw(Canvas canvas) {
        pageOffset = direction == null ? 0 : getScrollDistance();
        canvas.drawBitmap(view.getBitmap(targetPage), 0, 0, paint);
        boolean horizontal = direction == null || direction.IsHorizontal;
        canvas.drawBitmap(view.getBitmap(ZLViewEnums.PageIndex.current), horizontal ? pageOffset : 0, horizontal ? 0 : pageOffset, paint);
        drawAnimation(canvas);
    }
}
