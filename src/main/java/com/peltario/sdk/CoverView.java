package com.peltario.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.peltario.zlibrary.ui.android.R;

import java.io.File;

public class CoverView extends LinearLayout {
	Context mContext;

	private ImageView mCoverIv, mCoverImgView;
	private TextView mAuthorTv;
	private TextView mBookNameHorTv;
	private TextView mBookNameVerTv;
	private TextView mBookNameVerSubTv;
	private TextView mCopyrightTv;
	private RelativeLayout mTextlayout;
	/**
	 * Position of the last ACTION_DOWN, read on ACTION_UP to tell a tap from a drag.
	 */
	int myPressedX, myPressedY;
	private Scroller mScroller;
	/**
	 * Shared with CoverViewClickListener; once false, touches are no longer consumed and the view
	 * can no longer be shown or hidden through setViewStatus.
	 */
	boolean clickable = true;
	boolean isLeftToRight = false;

	public CoverView(Context ctx) {
		super(ctx);
		initUI(ctx);
		mScroller = new Scroller(ctx);
	}

	public CoverView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		initUI(ctx);
		mScroller = new Scroller(ctx);
	}

	private DisplayMetrics getMetrics(Context ctx) {
		WindowManager wm = ((Activity) ctx).getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	private void initUI(Context ctx) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// Inflated without a parent, so the root's layout_ attributes in the XML are not applied
		// when addView attaches it.
		View bookCover = inflater.inflate(R.layout.cover_epub, null);
		this.mContext = ctx;
		mAuthorTv = (TextView) bookCover.findViewById(R.id.tv_author);
		mCoverIv = (ImageView) bookCover.findViewById(R.id.iv_cover);
		mBookNameHorTv = (TextView) bookCover.findViewById(R.id.tv_bookTitleHor);
		mBookNameVerSubTv = (TextView) bookCover.findViewById(R.id.tv_bookTitleVer2);
		mBookNameVerTv = (TextView) bookCover.findViewById(R.id.tv_bookTitleVer);
		mCopyrightTv = (TextView) bookCover.findViewById(R.id.tv_company);
		mCoverImgView = (ImageView) bookCover.findViewById(R.id.img_layout);
		mTextlayout = (RelativeLayout) bookCover.findViewById(R.id.text_layout);
		addView(bookCover);
		bookCover.setOnClickListener(new CoverViewClickListener(this));
		bookCover.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While clickable, every event is consumed by returning true; afterwards false
				// lets events pass on.
				if (clickable) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						myPressedX = (int) event.getX();
						myPressedY = (int) event.getY();
						break;
					case MotionEvent.ACTION_UP:
						final int actionEndX = (int) event.getX();
						final int actionEndY = (int) event.getY();

						// Under 30 pixels on both axes counts as a tap: down at (100,200) and up
						// at (120,190) hides the cover.
						if (Math.abs(actionEndY - myPressedY) < 30 && Math.abs(actionEndX - myPressedX) < 30) {
							setViewStatus(View.GONE, R.anim.activity_open_exit);
						} else {
							// Otherwise only a rightward move of more than 5 pixels acts: down at
							// x=100 and up at x=180 slides the cover in, while a leftward drag, or
							// a vertical one with dx of 5 or less, does nothing.
							if (actionEndX - myPressedX > 5) {
								isLeftToRight = true;
								setViewStatus(View.VISIBLE, R.anim.epub_cover_slide_left_in_anim);
							}
						}
						break;
					}
					return true;
				} else {
					return false;
				}
			}
		});
	}

	private void setCoverView(EpubReaderManager.CategoryFile bookEntry) {
		try {
			mCoverImgView.setVisibility(View.GONE);
			mTextlayout.setVisibility(View.VISIBLE);
			setVerticalBookName(bookEntry);
			mBookNameHorTv.setVisibility(View.GONE);
			mCoverIv.setVisibility(View.GONE);
			mBookNameVerTv.setVisibility(View.VISIBLE);
			mCopyrightTv.setText(bookEntry.bookCopyRight);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setVerticalBookName(EpubReaderManager.CategoryFile bookEntry) {
		String name = bookEntry.bookName;
		// Split by character count: up to 10 fits the first line; 11 to 20 puts the first 10 on
		// the first line and the rest on the second; longer titles keep only characters 0 to 19,
		// so a 25-character title loses its last 5.
		if (name.length() <= 10) {
			mBookNameVerTv.setText(bookEntry.bookName);
			mBookNameVerSubTv.setVisibility(View.GONE);
		} else if (name.length() <= 20) {
			String firstName = name.substring(0, 10);
			String secondName = name.substring(10, name.length());
			mBookNameVerTv.setText(firstName);
			mBookNameVerSubTv.setVisibility(View.VISIBLE);
			mBookNameVerSubTv.setText(secondName);
		} else {
			String firstName = name.substring(0, 10);
			String secondName = name.substring(10, 20);
			mBookNameVerTv.setText(firstName);
			mBookNameVerSubTv.setVisibility(View.VISIBLE);
			mBookNameVerSubTv.setText(secondName);
		}
	}

	/**
	 * Fills the cover with the book's info; shows the cover image if its file exists,
	 * otherwise a text cover.
	 *
	 * @return false if the author, copyright or book name is missing
	 */
	public boolean setCoverUIDisplay(EpubReaderManager.CategoryFile bookEntry) {
		if (bookEntry != null && !TextUtils.isEmpty(bookEntry.bookAuthor) && !TextUtils.isEmpty(bookEntry.bookCopyRight) && !TextUtils.isEmpty(bookEntry.bookName)) {
			try {
				mAuthorTv.setText(bookEntry.bookAuthor);
				if (TextUtils.isEmpty(bookEntry.bookCover)) {
					setCoverView(bookEntry);
				} else {
					File bookCoverFile = new File(bookEntry.bookCover);
					if (!bookCoverFile.exists()) {
						setCoverView(bookEntry);
					} else {
						// decodeFile returns null for a file it cannot decode, and
						// setImageBitmap(null) then leaves the image view blank instead of
						// switching to the text cover.
						Bitmap bookCover = BitmapFactory.decodeFile(bookEntry.bookCover);
						mCoverIv.getLayoutParams();
						mCoverImgView.setVisibility(View.VISIBLE);
						mTextlayout.setVisibility(View.GONE);
						mCoverImgView.setImageBitmap(bookCover);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				setCoverView(bookEntry);
			} catch (Error e) {
				e.printStackTrace();
				setCoverView(bookEntry);
			}
			return true;
		}
		return false;
	}

	/**
	 * Visibility changes right after the animation starts, not when it ends; the listener only
	 * clears clickable, so once the first animation completes, later calls are ignored.
	 */
	public void setViewStatus(int status, int anim) {
		if (clickable) {
			final Animation animation = AnimationUtils.loadAnimation(mContext, anim);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					clickable = false;
				}
			});
			startAnimation(animation);
			setVisibility(status);
		}
	}

}
