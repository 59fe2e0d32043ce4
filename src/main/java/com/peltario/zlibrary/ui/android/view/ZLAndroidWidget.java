/*
 * Android view that shows reader pages and turns user input into page turns. Pages are rendered
 * into bitmaps held by a PageBitmapCache through paintToBitmap. onDraw either copies the current
 * page bitmap or steps the active PageAnimation, which getPageAnimation rebuilds whenever the
 * view's animation type changes. Touch, key and trackball events become finger, tap and key
 * actions on the application's current view. The scrolling entry points either animate within
 * loaded pages or open the adjacent file and leave a callback with the reader to start the
 * animation after the chapter change. After each plain draw, a RepaintTask queues next-page layout
 * on a background executor.
 */
package com.peltario.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.xiaomi.mistatistic.sdk.controller.w;
import com.peltario.android.corereader.CoreReader;
import com.peltario.android.corereader.FBReaderMainActivity;
import com.peltario.corereader.Paths;
import com.peltario.sdk.FileManager;
import com.peltario.sdk.ReaderPageManager;
import com.peltario.zlibrary.core.application.ZLApplication;
import com.peltario.zlibrary.core.application.ZLKeyBindings;
import com.peltario.zlibrary.core.util.SystemInfo;
import com.peltario.zlibrary.core.view.ZLView;
import com.peltario.zlibrary.core.view.ZLViewEnums;
import com.peltario.zlibrary.core.view.ZLViewWidget;
import com.peltario.zlibrary.text.view.ZLTextView;
import com.peltario.zlibrary.ui.android.view.animation.AnimationState;
import com.peltario.zlibrary.ui.android.view.animation.CurlPageAnimation;
import com.peltario.zlibrary.ui.android.view.animation.NoPageAnimation;
import com.peltario.zlibrary.ui.android.view.animation.PageAnimation;
import com.peltario.zlibrary.ui.android.view.animation.ShiftPageAnimation;
import com.peltario.zlibrary.ui.android.view.animation.SlidePageAnimation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZLAndroidWidget extends View
	implements ZLViewWidget, View.OnLongClickListener {
	public CoreReader reader;
	/**
	 * Runs PagePrepareTask jobs one at a time; release shuts it down and sets it to null, and
	 * RepaintTask creates a new one when it finds null.
	 */
	public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
	private final Paint paint = new Paint();
	/**
	 * Bitmaps for the current and neighbouring pages; onDraw resizes it to the view before each
	 * draw and shifts it when a forward animation ends.
	 */
	private final PageBitmapCache bitmapCache = new PageBitmapCache(this, getContext());
	final SystemInfo systemInfo;
	/**
	 * Set by RepaintTask before next-page layout is queued and cleared by computeScroll when the
	 * scroller reaches its final position; PagePrepareTask checks it first.
	 */
	boolean prepareNext = false;
	/**
	 * Cached brightness value used below 25 percent; null means brightness is left to the system
	 * window level.
	 */
	protected Integer cachedBrightness;
	private PageAnimation animator;
	private ZLViewEnums.Animation animationType;
	/**
	 * Key whose action waits for key up so a short press can be told from a long one; -1 means
	 * none is held.
	 */
	private int pendingKeyCode = -1;
	private long keyDownTime;
	/**
	 * Shared with whichever animator getPageAnimation returns, and advanced in computeScroll.
	 */
	private Scroller scroller;
	private volatile boolean doubleTapped;

	@Override
	public void onDraw(Canvas canvas) {
		// Requests the wake lock on each draw when the context is a CoreReader.
		Context mContext = this.getContext();
		if (mContext instanceof CoreReader) {
			((CoreReader)mContext).createWakeLock();
		} else {
			System.err.println("A surprise: view's context is not an KooReader");
		}
		// Keeps the cache bitmaps matched to the view size before any page is drawn.
		this.bitmapCache.setSize(this.getWidth(),this.getHeight());
		if(getPageAnimation().inProgress()){
			ZLView mCoreReaderView = ZLApplication.Instance().getCurrentView();
			PageAnimation mAnimator = this.getPageAnimation();
			// The state is read before doStep, so the switch below acts on the state the animation
			// had when it finished during this step.
			AnimationState mState = mAnimator.getState();
			mAnimator.doStep();
			// While the animation is still running, the frame comes from the animation, and
			// another frame is requested only when the state is animated.
			if (mAnimator.inProgress()) {
				mAnimator.draw(canvas);
				if (mAnimator.getState().animated) {
					this.postInvalidate();
				}
			}else{
				// NoPageAnimation is drawn once more and a redraw is posted even though it has
				// finished.
				if(mAnimator instanceof NoPageAnimation) {
					mAnimator.draw(canvas);
					postInvalidate();
				}
				final ZLViewEnums.PageIndex myToScrollTo;
				switch (mState) {
				// A finished forward turn shifts the cache toward next or previous, tells the view
				// which page is now current, and moves the page counter by one.
				case AnimatedScrollingForward:
					myToScrollTo = mAnimator.getTargetPage();
					bitmapCache.shift(myToScrollTo == ZLViewEnums.PageIndex.next);
					mCoreReaderView.onScrollingFinished(myToScrollTo);
					ZLApplication.Instance().onRepaintFinished();
					advancePage(myToScrollTo);
					break;
				// A rolled-back turn leaves the current page in place.
				case AnimatedScrollingBackward:
					mCoreReaderView.onScrollingFinished(ZLViewEnums.PageIndex.current);
					myToScrollTo = mAnimator.getTargetPage();
					break;
				default:
					break;
				}
				// After any finished animation the current page bitmap is drawn, which also queues
				// next-page preparation.
				drawCurrentPage(canvas);
			}
		}else{
			// No animation is running, so the cached current page is drawn.
			this.drawCurrentPage(canvas);
			ZLApplication.Instance().onRepaintFinished();
		}
	}

	/**
	 * Creates a new animator only when none exists or the view's animation type changed, so
	 * animation state survives between calls with the same type. A type outside the four cases
	 * keeps the previous animator, or null if there is none. The widget's scroller is attached on
	 * every call.
	 */
	private PageAnimation getPageAnimation() {
		final ZLView view = ZLApplication.Instance().getCurrentView();
		final ZLViewEnums.Animation type = view.getAnimationType();
		if (animator == null || animationType != type) {
			animationType = type;
			switch (type) {
			case none:
				animator = new NoPageAnimation(bitmapCache);
				break;
			case curl:
				animator = new CurlPageAnimation(bitmapCache);
				break;
			case slide:
				animator = new SlidePageAnimation(bitmapCache);
				break;
			case shift:
				animator = new ShiftPageAnimation(bitmapCache);
				break;
			}
		}
		if (animator != null) {
			animator.scroller = scroller;
		}
		return animator;
	}

	/**
	 * Renders the given page and then its footer into the bitmap, and does nothing when there is
	 * no current view.
	 */
	final void paintToBitmap(Bitmap coverBitmap,ZLViewEnums.PageIndex mPageIndex){
		ZLView coreReaderView = ZLApplication.Instance().getCurrentView();
		if (coreReaderView != null) {
			Canvas canvas = new Canvas(coverBitmap);
			coreReaderView
					.paint(new PaintContext(systemInfo, canvas, new PaintArea(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight(), 0, 0), coreReaderView.isScrollbarShown() ? getVerticalScrollbarWidth() : 0), mPageIndex);
			ZLView view = ZLApplication.Instance().getCurrentView();
			ZLView.FooterArea footer = view.getFooterArea();
			PaintContext footerPaintContext = new PaintContext(
					systemInfo,
					canvas,
					new PaintArea(this.getWidth(),
							this.getHeight(),
							this.getWidth(), 0, 0, 0),view.isScrollbarShown() ? this.getVerticalScrollbarWidth() : 0);
			ZLView.FooterArea footArea = ZLApplication.Instance().getCurrentView().getFooterArea();
			// The footer is given the view height minus the footer height; for example, 1920 and
			// 60 give 1860. With no footer area the full height is used.
			final int left = footArea != null ? this.getHeight() - footArea.getHeight() : this.getHeight();
			if (footer != null) {
				footer.paint(footerPaintContext, left,mPageIndex);
			}
		}
	}

	/**
	 * Posting the RepaintTask makes next-page layout run after this draw instead of during it.
	 */
	private void drawCurrentPage(Canvas canvas) {
		canvas.drawBitmap(bitmapCache.getBitmap(ZLViewEnums.PageIndex.current), 0, 0, paint);
		this.post(new RepaintTask(this,canvas));
	}

	/**
	 * Moves the stored page number by one for next or previous and saves the reading position, but
	 * only when the result stays within 1..total. For example, page 10 of 10 going next gives 11,
	 * which is rejected. Any other index leaves the number unchanged, yet it still passes the
	 * check and the position is stored.
	 */
	private static void advancePage(final ZLViewEnums.PageIndex index) {
		int temp = ReaderPageManager.getInstance().getmCurrentPageNumber();
		switch (index) {
			case next:
				temp++;
				break;
			case previous:
				temp--;
				break;
		}
		if(temp > 0  && temp <= ReaderPageManager.getInstance().getmTotalPageNumber()) {
			ReaderPageManager.getInstance().setmCurrentPageNumber(temp);
			try {
				FileManager.getInstance().mFBreaderApp.storePosition();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every constructor loads systemInfo before init, because the field is final and every paint
	 * context needs it.
	 */
	public ZLAndroidWidget(Context context) {
		super(context);
		systemInfo = Paths.systemInfo(context);
		init();
	}

	public ZLAndroidWidget(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		systemInfo = Paths.systemInfo(context);
		init();
	}

	public ZLAndroidWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		systemInfo = Paths.systemInfo(context);
		init();
	}

	/**
	 * Enables touch focus so key events arrive, routes long clicks to onLongClick, creates the
	 * decelerating scroller shared with animators, and draws into a hardware layer.
	 */
	private void init() {
		setFocusableInTouchMode(true);
		setDrawingCacheEnabled(false);
		setOnLongClickListener(this);
		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		setLayerType(LAYER_TYPE_HARDWARE,null);
	}

	/**
	 * Dropping the executor makes RepaintTask build a fresh one on the next draw; the page bitmaps
	 * are then cleared.
	 */
	public final void release() {
		if (backgroundExecutor != null && (!backgroundExecutor.isShutdown() || !backgroundExecutor.isTerminated())) {
			backgroundExecutor.shutdownNow();
			backgroundExecutor = null;
		}
		bitmapCache.reset();
	}


	@Override
	public void computeScroll() {
		// While the scroller runs, its position is fed to the animator and a frame is requested;
		// reaching the final point clears prepareNext.
		if (scroller.computeScrollOffset()) {
			float x = scroller.getCurrX(), y = scroller.getCurrY();
			if (animator != null) {
				animator.updatePosition(x, y);
			}
			if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
				prepareNext = false;
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = false;
		final ZLApplication myInstance = ZLApplication.Instance();
		final ZLKeyBindings myBindings = myInstance.keyBindings();
		if (myBindings.hasBinding(keyCode, true) || myBindings.hasBinding(keyCode, false)) {
			// A repeat of the held key is swallowed, while a different bound key drops the held
			// one without running it.
			if (pendingKeyCode != -1) {
				if (pendingKeyCode == keyCode) {
					return true;
				} else {
					pendingKeyCode = -1;
				}
			}
			if (myBindings.hasBinding(keyCode, true)) {
				pendingKeyCode = keyCode;
				keyDownTime = System.currentTimeMillis();
				returnVal = true;
			} else {
				returnVal = myInstance.runActionByKey(keyCode, false);
			}
		}
		return returnVal;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returnVal = true;
		if (pendingKeyCode != -1) {
			if (pendingKeyCode == keyCode) {
				final boolean longPress =
					System.currentTimeMillis() >
						keyDownTime + ViewConfiguration.getLongPressTimeout();
				ZLApplication.Instance().runActionByKey(keyCode, longPress);
			}
			pendingKeyCode = -1;
		} else {
			final ZLKeyBindings myBindings = ZLApplication.Instance().keyBindings();
			if (!myBindings.hasBinding(keyCode, false) &&
					!myBindings.hasBinding(keyCode, true)) {
				returnVal = false;
			}
		}
		return returnVal;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// A trackball press acts like the D-pad centre key; other motion is scaled by 10 and
		// passed to the view as rotation.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
		} else {
			ZLApplication.Instance().getCurrentView().onTrackballRotated(
				(int)(event.getX() * 10),
				(int)(event.getY() * 10)
			);
		}
		return true;
	}

	/**
	 * Gesture state written by onTouchEvent; the two tasks are posted with delays and removed when
	 * the gesture changes course.
	 */
	private volatile LongPressTask longPressTask;

	volatile DoubleTapTask doubleTapTask;
	volatile boolean tapPending;

	volatile boolean longPressed;
	private boolean scrollFinishPending;
	/**
	 * Coordinates of the last ACTION_DOWN, used by onLongClick and by the touch-slop test on move.
	 */
	int downX, downY;

	@Override
	public boolean onLongClick(View v) {
		return ZLApplication.Instance().getCurrentView().onFingerLongPress(downX, downY);
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		(getPageAnimation()).terminate();
		if (scrollFinishPending) {
			final ZLView view = ZLApplication.Instance().getCurrentView();
			scrollFinishPending = false;
			view.onScrollingFinished(ZLViewEnums.PageIndex.current);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int x = (int)event.getX();
		final int y = (int)event.getY();
		if (animator != null) {
			animator.updatePosition((float) x, (float) y);
		}

		final ZLView view = ZLApplication.Instance().getCurrentView();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (doubleTapTask != null) {
					removeCallbacks(doubleTapTask);
					doubleTapTask = null;
					doubleTapped = true;
				} else {
					longPressed = false;
					tapPending = false;
					if (longPressTask == null) {
						longPressTask = new LongPressTask(this);
					}
					// Twice the system timeout is used; for example, 500 ms gives 1000 ms before
					// LongPressTask is run.
					postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout() * 2);
					tapPending = true;
				}
				scrollFinishPending = true;
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_UP:
				if (doubleTapped) {
					view.onFingerDoubleTap(x, y);
				} else {
					if (longPressed) {
						view.onFingerReleaseAfterLongPress(x, y);
					} else {
						if (longPressTask != null) {
							removeCallbacks(longPressTask);
							longPressTask = null;
						}
						// A tap is still pending only if no move left the touch slop.
						if (tapPending) {
							if (view.isDoubleTapSupported()) {
								if (doubleTapTask == null) {
									doubleTapTask = new DoubleTapTask(this);
								}
								// The single tap is deferred to DoubleTapTask, and a second down
								// before the double-tap timeout removes it.
								postDelayed(doubleTapTask, ViewConfiguration.getDoubleTapTimeout());
							} else {
								view.onFingerSingleTap(x, y);
							}
						} else {
							view.onFingerRelease(x, y);
						}
					}
				}
				doubleTapped = false;
				tapPending = false;
				scrollFinishPending = false;
				break;
			case MotionEvent.ACTION_MOVE:
			{
				final ViewConfiguration config =
						ViewConfiguration.get(getContext());
				// Both axes must stay within the scaled touch slop; with a slop of 16 px, a 10 px
				// drift still counts as a tap.
				final boolean isAMiniTap =
						(Math.abs(downX - x) <= config.getScaledTouchSlop()) &&
								(Math.abs(downY - y) <= config.getScaledTouchSlop());
				if (!isAMiniTap) {
					doubleTapped = false;
				}
				if (longPressed) {
					view.onFingerMoveAfterLongPress(x, y);
				} else {
					if (tapPending) {
						if (!isAMiniTap) {
							if (doubleTapTask != null) {
								removeCallbacks(doubleTapTask);
								doubleTapTask = null;
							}
							if (longPressTask != null) {
								removeCallbacks(longPressTask);
							}
							// The press is reported at the original down point before the first
							// move, so the view sees the drag from its start.
							view.onFingerPress(downX, downY);
							tapPending = false;
						}
					}
					if (!tapPending) {
						view.onFingerMove(x, y);
					}
				}
				break;
			}
			// Clears all gesture state and pending tasks before notifying the view.
			case MotionEvent.ACTION_CANCEL:
				doubleTapped = false;
				tapPending = false;
				scrollFinishPending = false;
				longPressed = false;
				if (doubleTapTask != null) {
					removeCallbacks(doubleTapTask);
					doubleTapTask = null;
				}
				if (longPressTask != null) {
					removeCallbacks(longPressTask);
					longPressTask = null;
				}
				view.onFingerEventCancelled();
				break;
		}
		return true;
	}

	//屏幕亮度相关
	@Override
	public final void setScreenBrightness(int percent) {
		// Clamps the input to 1..100. From 25 up, the window level goes linearly from 0.01 to 1.0
		// and the cached value is cleared; 62 gives 0.01 + 0.99*37/75 ≈ 0.498. Below 25 the window
		// level stays at 0.01 and the cached value is percent*159/25 + 96, so 10 gives 63 + 96 =
		// 159.
		if (percent < 1) {
			percent = 1;
		} else if (percent > 100) {
			percent = 100;
		}

		final Context context = getContext();
		if (context instanceof FBReaderMainActivity) {
			float realLevel = 0.01f;
			final Integer oldBrightness = cachedBrightness;
			if (percent >= 25) {
				realLevel = 0.01f + 0.99f * (percent - 25) / 75;
				cachedBrightness = null;
			} else {
				cachedBrightness = Math.max(percent, 0) * 159 / 25 + 96;
			}
			final FBReaderMainActivity fbActivity = (FBReaderMainActivity)context;
			fbActivity.getZLibrary().ScreenBrightnessLevelOption.setValue(percent);
			fbActivity.setScreenBrightnessSystem(realLevel);
			// The view is redrawn when the cached brightness reference differs from the previous
			// one.
			if (oldBrightness != cachedBrightness) {
				w.a(paint, cachedBrightness);
				this.postInvalidate();
			}
		}
	}

	@Override
	public final int getScreenBrightness() {
		if (cachedBrightness != null) {
			return (cachedBrightness - 96) * 25 / 159;
		} else {
			final Context context = getContext();
			if (context instanceof FBReaderMainActivity) {
				return 25 + (int)(75 * (((FBReaderMainActivity)context).getScreenBrightnessSystem() - 0.01f) / 0.99f);
			} else {
				return 50;
			}
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		final ZLView view = ZLApplication.Instance().getCurrentView();
		if (!view.isScrollbarShown()) {
			return 0;
		}
		final PageAnimation animator = getPageAnimation();
		return animator.inProgress()
				? (view.getScrollbarThumbPosition(ZLViewEnums.PageIndex.current) * (100 - animator.getScrolledPercent())
				+ view.getScrollbarThumbPosition(animator.getTargetPage()) * animator.getScrolledPercent()) / 100
				: view.getScrollbarThumbPosition(ZLViewEnums.PageIndex.current);

	}

	@Override
	protected int computeVerticalScrollExtent() {
		final ZLView view = ZLApplication.Instance().getCurrentView();
		if (!view.isScrollbarShown()) {
			return 0;
		}
		final PageAnimation animator = getPageAnimation();
		return animator.inProgress()
				? (view.getScrollbarThumbLength(ZLViewEnums.PageIndex.current) * (100 - animator.getScrolledPercent())
				+ view.getScrollbarThumbLength(animator.getTargetPage()) * animator.getScrolledPercent()) / 100
				: view.getScrollbarThumbLength(ZLViewEnums.PageIndex.current);
	}

	@Override
	protected int computeVerticalScrollRange() {
		final ZLView view = ZLApplication.Instance().getCurrentView();
		return !view.isScrollbarShown() ? 0 : view.getScrollbarFullSize();
	}

	@Override
	public void repaint() {
		this.postInvalidate();
		Log.e("repaint", "----------------------repaint------------------------");
	}

	@Override
	public void reset() {
		bitmapCache.reset();
		Log.e("repaint", "----------------------reset------------------------");
	}

	@Override
	public void scrollManuallyTo(final int x, final int y) {
		final ZLView currentView = ZLApplication.Instance().getCurrentView();
		final PageAnimation animator = getPageAnimation();
		if (currentView.canScroll(animator.getPageForPoint(x, y))
				&& ReaderPageManager.getInstance().getmCurrentPageNumber()
				<= ReaderPageManager.getInstance().getmTotalPageNumber()) {
			animator.scrollTo(x, y);
			postInvalidate();
		} else if ((animator.getPageForPoint(x, y) != ZLViewEnums.PageIndex.next
				|| ReaderPageManager.getInstance().getmCurrentPageNumber()
				!= ReaderPageManager.getInstance().getmTotalPageNumber())
				&& animator.getPageForPoint(x, y) == ZLViewEnums.PageIndex.previous
				&& ReaderPageManager.getInstance().getmCurrentPageNumber() == 1) {
			// scrolling back from the first page
			FileManager.getInstance().getCurrentCategoryFile();
		}
	}

	@Override
	public void startAnimatedScrolling(final int x, final int y, final int speed) {
		final ZLView currentView = ZLApplication.Instance().getCurrentView();
		if(((ZLTextView)currentView).isPageCalculate) {
			return;
		}
		final PageAnimation animator = getPageAnimation();
		final ZLViewEnums.PageIndex direction = animator.getPageForPoint(x, y);
		if (currentView.canScroll(direction)) {
			animator.startAutoScrolling(x, y);
			postInvalidate();
		}else{
			if (direction == ZLViewEnums.PageIndex.previous) {
				currentView.openPrevFile();
			} else if (direction == ZLViewEnums.PageIndex.next) {
				currentView.openNextFile();
			}
			reader.setAnimatorTransitionChapterCallback(new ManualScrollCallback(this, animator, x, y, speed));
		}
	}

	@Override
	public void startAnimatedScrolling(ZLViewEnums.PageIndex mPageWant,final int startX, final int startY, final ZLViewEnums.Direction direction, final int speed) {
		final ZLView currentView = ZLApplication.Instance().getCurrentView();
		if(((ZLTextView)currentView).isPageCalculate) {
			return;
		}
		if(mPageWant == ZLViewEnums.PageIndex.current || !currentView.canScroll(mPageWant)){
			if (mPageWant == ZLViewEnums.PageIndex.previous) {
				currentView.openPrevFile();
			} else if (mPageWant == ZLViewEnums.PageIndex.next) {
				currentView.openNextFile();
			}
			final PageAnimation animator = getPageAnimation();
			reader.setAnimatorTransitionChapterCallback(new DirectionalScrollCallback(this, animator, direction, mPageWant, startX, startY,speed));
		}else{
			PageAnimation animator = getPageAnimation();
			animator.setup(direction, getWidth(), getHeight(), cachedBrightness);
			animator.startAnimatedScrolling(mPageWant, startX, startY);
			if (animator.getState().animated) {
				postInvalidate();
			}
		}
	}

	@Override
	public void startAnimatedScrolling(ZLViewEnums.PageIndex mPageWant, final ZLViewEnums.Direction direction, final int speed) {
		final ZLView currentView = ZLApplication.Instance().getCurrentView();
		if (mPageWant == ZLViewEnums.PageIndex.current || !currentView.canScroll(mPageWant)||((ZLTextView)currentView).isPageCalculate) {
			return;
		}
		PageAnimation animator = getPageAnimation();
		animator.setup(direction, getWidth(), getHeight(), cachedBrightness);
		animator.startAnimatedScrolling(mPageWant, null, null);
		if (animator.getState().animated) {
			postInvalidate();
		}
	}

	@Override
	public void startManualScrolling(final int x, final int y, final ZLViewEnums.Direction direction) {
		final ZLView currentView = ZLApplication.Instance().getCurrentView();
		if(((ZLTextView)currentView).isPageCalculate) {
			return;
		}
		final PageAnimation animator = getPageAnimation();
		animator.setup(direction, getWidth(), getHeight(), cachedBrightness);
		animator.startManualScrolling(x, y);
	}

}
