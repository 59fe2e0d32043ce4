/*
 * A linear layout manager that is always vertical and unreversed, whatever the constructor
 * arguments say. It catches IndexOutOfBoundsException during child layout and only prints it, so
 * that layout pass ends early instead of crashing.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 该类处理异常事件
 *
 */
public final class SafeLayoutManager extends LinearLayoutManager {
	public SafeLayoutManager(Context context, int direction, boolean reverseLayout) {
		super(context, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
