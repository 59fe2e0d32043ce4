/*
 * Click handler for the failure panel's retry button. It reloads the same page into the same
 * holder through the adapter, which builds a new request and controller listener.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.View;

import com.zenririo.comicsreader.bean.PagerBean;

final class RetryClickListener implements View.OnClickListener {

	private ReaderPagerAdapter adapter;
	private PagerBean pager;
	private PagerViewHolder holder;

	RetryClickListener(ReaderPagerAdapter adapter, PagerViewHolder holder,
			PagerBean pager) {
		this.adapter = adapter;
		this.holder = holder;
		this.pager = pager;
	}

	@Override
	public final void onClick(View view) {
		adapter.loadPagerImage(holder, pager);
	}
}
