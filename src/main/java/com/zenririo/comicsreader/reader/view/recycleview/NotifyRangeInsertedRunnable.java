/*
 * Runnable that reports the held list's items as inserted at the front of the adapter: position 0,
 * with the list's size as the count.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import java.util.List;

final class NotifyRangeInsertedRunnable implements Runnable {
	private ReaderPagerAdapter adapter;
	private List items;

	NotifyRangeInsertedRunnable(ReaderPagerAdapter adapter, List list) {
		this.adapter = adapter;
		items = list;
	}

	@Override
	public final void run() {
		adapter.notifyItemRangeInserted(0, items.size());
	}
}
