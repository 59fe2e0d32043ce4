/*
 * Shows the book's chapters in a dialog anchored to the left edge, in normal or reversed order
 * depending on the saved "IsTocSortDown" preference. setBookData must be called before the dialog
 * is shown, because onCreateView, onStart and onResume read the session's chapter count, title,
 * current index and links. In reversed order, list positions are turned back into chapter indexes
 * by toReverseIndex before they reach itemClickListener. The vertical seek bar appears only for
 * more than 50 chapters and is kept in step by TocScrollListener.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.VerticalSeekBar;

import java.util.LinkedList;

@SuppressLint("ValidFragment")
public class EpubReaderTocDialog extends DialogFragment implements
		AdapterView.OnItemClickListener
{
	EpubBookSession bookSession;
	ListView tocListView;
	private TextView titleView;
	ImageButton sortButton;
	LinkedList<String> chapterNames;
	boolean scrolling;
	private DialogInterface.OnClickListener itemClickListener;
	VerticalSeekBar progressSeekBar;
	Boolean sortDown;
	TocAdapter adapter;
	boolean reversedOnCreate;
	int themeStyle;

	/**
	 * Used only by newInstance. The public no-argument constructor remains so the system can
	 * recreate the fragment, and then reversedOnCreate is false and bookSession is null.
	 */
	private EpubReaderTocDialog(boolean reversedOnCreate)
	{
		super();
		this.reversedOnCreate = reversedOnCreate;
	}

	public EpubReaderTocDialog()
	{
	}

	public static EpubReaderTocDialog newInstance(boolean reversedOnCreate)
	{
		EpubReaderTocDialog dialog = new EpubReaderTocDialog(reversedOnCreate);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The sort preference and the day or night theme are read once per creation. themeStyle is
		// reused later so list rows are inflated with the same theme.
		sortDown = PreferenceUtil.getBoolean(getActivity(), "IsTocSortDown", false);
		if (UserSession.isNightMode(getActivity()))
			themeStyle = R.style.TocDialogDark;
		else
		{
			themeStyle = R.style.TocDialog;
		}
		setStyle(1, themeStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = null;
		try
		{
			view = inflater.inflate(R.layout.epub_toc_dialog, container, false);
			this.getDialog().requestWindowFeature(1);
			Window window = this.getDialog().getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			// Width is 0.895 of the first value returned by getScreenSize; for example 1080 gives
			// 966 after truncation.
			lp.width = (int) (PreferenceUtil.getScreenSize(MyApplication.getInstance())[0] * 0.895F);
			lp.height = -1;
			lp.gravity = Gravity.LEFT;
			lp.windowAnimations = R.style.EpbTocDialogAnimation;
			window.setAttributes(lp);

			window.setBackgroundDrawable(new ColorDrawable());

			titleView = ((TextView) view
					.findViewById(R.id.dialog_toc_title_2));
			view.findViewById(R.id.dialog_toc_2);
			tocListView = ((ListView) view.findViewById(R.id.dialog_toc_list_2));

			sortButton = ((ImageButton) view.findViewById(R.id.sort_toc));
			progressSeekBar = ((VerticalSeekBar) view
					.findViewById(R.id.progress_seek));
			if (UserSession.isNightMode(getActivity()))
			{
				progressSeekBar.setThumb(getResources().getDrawable(
						R.drawable.slider_dark));
				
			}else{
				progressSeekBar.setThumb(getResources().getDrawable(
						R.drawable.slider));
			}
			
			if (bookSession.getChapterCount() > 50)
			{
				progressSeekBar.setVisibility(View.VISIBLE);
			}else {
				progressSeekBar.setVisibility(View.GONE);
			}
			if (sortDown)
			{
				sortButton.setBackgroundResource(R.drawable.toc_sort_down);
			}else {
				sortButton.setBackgroundResource(R.drawable.toc_sort_up);
			}

			adapter = new TocAdapter(this, LayoutInflater
					.from(new ContextThemeWrapper(getActivity(), themeStyle)));
			tocListView.setAdapter(adapter);
			tocListView.setOnItemClickListener(this);
			tocListView.setOnScrollListener(new TocScrollListener(this));

			sortButton.setOnClickListener(new TocSortListener(this));

			progressSeekBar
					.setOnSeekBarChangeListener(new TocSeekBarListener(this));

		} catch (Exception e)
		{
			// Any failure while building the view leaves the fragment with no content view.
			e.printStackTrace();
			view = null;
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Data is reassigned on every resume so the list follows the current sort order.
		// getChapterLinks hands back a copy, so reversing it leaves the session's order intact.
		if (sortDown)
		{
			if (bookSession != null)
			{
				adapter.setData(getSortedChapterLinks());
			}
		}else {
			if (bookSession != null)
			{
				adapter.setData(getChapterLinks());
			}
		}
		
	}

	final ChapterLink[] getChapterLinks()
	{
		return bookSession.getChapterLinks();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (bookSession != null) {
			progressSeekBar.setMax(bookSession.getChapterCount());
			int currentIndex;
			titleView.setText(bookSession.getBookTitle());
			currentIndex = bookSession.getCurrentIndex();
			// With 100 chapters and current index 10, reversed order scrolls to row 85 (reverse
			// index 89 minus 4) with progress 10, and normal order scrolls to row 6 with progress
			// 89. An index of -1 just shows the top.
			if (currentIndex == -1) {
				tocListView.setSelection(0);
			} else {
				if (sortDown)
				{
					tocListView.setSelection(Math.max(toReverseIndex(currentIndex) - 4, 0));
					progressSeekBar.setProgress(Math.max(currentIndex, 0));
				} else
				{
					tocListView.setSelection(Math.max(currentIndex - 4, 0));
					progressSeekBar.setProgress(Math.max(toReverseIndex(currentIndex), 0));
				}
			}
		}
	}
	public final void setBookData(EpubBookSession bookSession,
			LinkedList<String> chapterNames)
	{
		this.bookSession = bookSession;
		this.chapterNames = chapterNames;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int pos, long id)
	{
		if (itemClickListener != null) {
			// In reversed order a tapped row is mapped back, so with 100 chapters row 0 reports
			// chapter 99.
			itemClickListener.onClick(getDialog(), sortDown ? toReverseIndex(pos) : pos);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
	}

	/**
	 * The mapping is its own inverse, so it converts list position to chapter index and back
	 * again.
	 */
	int toReverseIndex(int index) {
		return bookSession.getChapterCount() - 1 - index;
	}

	final ChapterLink[] getSortedChapterLinks() {
		ChapterLink[] links = bookSession.getChapterLinks();
		PreferenceUtil.reverseArray(links);
		return links;
	}

	boolean isChapterUnlocked(ChapterLink link, int index) {
		boolean bool = true;
		// Non-VIP chapters always count as unlocked. A VIP chapter counts as unlocked only when
		// the title map holds key index + 1, and an exception leaves the result true.
		if (link.isVip()) {
			try {
				String linkString = link.getLink();
				linkString = linkString.substring(linkString.lastIndexOf("/") + 1);
				bool = bookSession.getOrCreateChapterTitles().containsKey(index + 1);
			} catch (Exception e) {
			}
		}
		return bool;
	}
	public final void setItemClickListener(DialogInterface.OnClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}
}
