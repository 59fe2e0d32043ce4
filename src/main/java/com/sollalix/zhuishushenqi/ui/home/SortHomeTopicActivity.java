/*
 * Shows the topic blocks passed in the list extra in a drag-sortable list and, when closed after a
 * change, posts TopicOrderChangedEvent so NewHomeTopicFragment reloads its blocks.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;

import com.mobeta.android.dslv.DragSortListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.TopicOrderChangedEvent;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

import java.util.ArrayList;

public class SortHomeTopicActivity extends BaseActivity {
	private DragSortListView listView;
	ArrayList<HomeTopicBean> topics;
	TopicListAdapter adapter;
	boolean orderChanged = false;

	// the flag is always set, whatever is passed
	static boolean markOrderChanged(SortHomeTopicActivity activity, boolean changed) {
		activity.orderChanged = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_topic_list);
		BusProvider.getInstance().register(this);
		setActionBarTitle("调整板块顺序");
		topics = (ArrayList<HomeTopicBean>) getIntent().getSerializableExtra("list");
		listView = (DragSortListView) findViewById(R.id.dslvList);
		// An empty or absent list gets no adapter and no dragging, though the drop listener is
		// still attached.
		if (topics != null && topics.size() > 0) {
			adapter = new TopicListAdapter(this, (byte) 0);
			listView.setAdapter(adapter);
			listView.setDragEnabled(true);
		}

		listView.setDropListener(dropListener);
	}

	/**
	 * Initialised with the fields before onCreate runs, so it is ready when onCreate attaches it.
	 */
	private DragSortListView.DropListener dropListener = new DragSortListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The event is posted before unregistering, and only when orderChanged was set, so closing
		// with no recorded change reloads nothing.
		if (orderChanged) {
			BusProvider.getInstance().post(new TopicOrderChangedEvent());
		}
		BusProvider.getInstance().unregister(this);
	}
}
