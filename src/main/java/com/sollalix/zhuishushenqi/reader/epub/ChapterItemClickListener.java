/*
 * Opens the tapped chapter through EpubReaderManager, using the row position as an index into the
 * chapter list captured at construction; the panel argument is not kept.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.View;
import android.widget.AdapterView;

import com.peltario.sdk.EpubReaderManager;
import com.peltario.sdk.EpubReaderManager.CategoryFile;

import java.util.List;

final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
	private List chapters;

	ChapterItemClickListener(ChapterListPanel chapterListPanel, List chapters) {
		this.chapters = chapters;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EpubReaderManager.getInstance().openChapter((CategoryFile) chapters.get(position));
	}
}
