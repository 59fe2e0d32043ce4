/*
 * A lazily created singleton that builds a chapter ListView whose taps open the matching chapter
 * through ChapterItemClickListener.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.peltario.sdk.EpubReaderManager.CategoryFile;

import java.util.List;

public final class ChapterListPanel {

	private static ChapterListPanel instance;

	private View view;

	public static ChapterListPanel getInstance() {
		if (instance == null) {
			instance = new ChapterListPanel();
		}
		return instance;
	}

	public final void clearView() {
		view = null;
	}

	/**
	 * Each call builds a fresh ListView and replaces the held view; clearView only drops that
	 * reference.
	 */
	public final View createView(final Context context, final List<CategoryFile> chapters) {
		ListView chapterListView = new ListView(context);
		chapterListView.setOnItemClickListener(new ChapterItemClickListener(this, chapters));
		view = chapterListView;
		return view;
	}
}
