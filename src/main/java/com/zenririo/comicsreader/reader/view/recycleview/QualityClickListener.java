/*
 * Click handler for a page's quality switch button. It forwards the page's chapter id, page id and
 * index to the reader listener's onQualityChanged, reading the manager from its static field on
 * every click.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.View;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;

public final class QualityClickListener implements View.OnClickListener {

	private PagerBean pager;

	public QualityClickListener(Object adapter, PagerBean pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View view) {
		ComicsReaderManager manager = ComicsReaderManager.manager;
		if (manager != null) {
			IComicsReaderListener listener = manager.getmReaderListener();
			if (listener != null) {
				listener.onQualityChanged(pager.chapterId, pager.pagerid,
						pager.pagerIndex);
			}
		}
	}
}
