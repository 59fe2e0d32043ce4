/*
 * Runnable that tells the adapter one item was inserted at its last pager position, reading the
 * list size when run.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

final class NotifyLastInsertedRunnable implements Runnable {
	private ReaderPagerAdapter adapter;

	NotifyLastInsertedRunnable(ReaderPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.notifyItemInserted(adapter.getPagers().size() - 1);
	}
}
