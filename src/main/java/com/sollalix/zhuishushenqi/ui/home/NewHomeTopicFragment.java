/*
 * Builds the community tab as a vertical list: a header row followed by one HomeTopicItem per
 * topic block loaded by TopicLoadTask. Blocks are ordered by the order saved under LocalBlockSort,
 * and the current order is handed to SortHomeTopicActivity for reordering. When that screen posts
 * TopicOrderChangedEvent, or on login and logout events, reloadTopics clears the list and loads
 * again. The topics field keeps the last shown order for the sort screen.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.event.TopicOrderChangedEvent;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.model.TopicEntrty;
import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewListActivity;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class NewHomeTopicFragment extends HomeFragment {
	protected ApiClient apiClient = new ApiClient();
	LinearLayout container;
	private View headerView;
	private List<TopicEntrty.DataBean> topics = new ArrayList<>();

	/**
	 * Sorts the loaded blocks, remembers them for openSort, then adds a row per block; four known
	 * titles open dedicated screens and any other title opens the common post list for its block.
	 */
	static void showTopics(NewHomeTopicFragment fragment, TopicEntrty entrty) {
		try {
			List<TopicEntrty.DataBean> data = entrty.getData();
			orderBlocks(fragment, data);
			fragment.topics = data;
			for (int i = 0; i < data.size(); i++) {
				String title = data.get(i).getTitle();
				String content = data.get(i).getContent();
				String icon = data.get(i).getIcon();
				String count = data.get(i).getCount();
				String block = data.get(i).getBlock();
				Intent intent;
				if ("书荒互助".equals(title)) {
					intent = new Intent(fragment.getActivity(), com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2.class);
				} else if ("精彩书评".equals(title)) {
					intent = new Intent(fragment.getActivity(), ReviewListActivity.class);
				} else if ("综合讨论".equals(title)) {
					intent = new Intent(fragment.getActivity(), CommonPostListActivity.class);
					intent.putExtra("post_block_title", title);
				} else if ("女生密语".equals(title)) {
					intent = new Intent(fragment.getActivity(), GirlTopicListActivity.class);
				} else {
					intent = CommonPostListActivity.createIntent(fragment.getActivity(), block, title);
				}
				HomeTopicItem item;
				try {
					String gender;
					if (UserSession.isLoggedIn()) {
						gender = UserSession.getAccount().getUser().getGender();
					} else {
						gender = null;
					}
					// The last flag is true unless a signed-in user's gender is female; a
					// signed-out user or a null gender gives true.
					item = new HomeTopicItem(fragment.getActivity(), icon, title, content, count,
							gender == null || !gender.equals("female"), intent);
				} catch (Exception e) {
					e.printStackTrace();
					item = null;
				}
				fragment.container.addView(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The blocks in the order the user saved (pref LocalBlockSort, "b1##b2##"); unsaved ones follow. */
	private static void orderBlocks(NewHomeTopicFragment fragment, List<TopicEntrty.DataBean> data) {
		List<String> saved = Arrays.asList(PreferenceUtil
				.getString(fragment.getActivity(), "LocalBlockSort", "").split("##"));
		// Blocks in the saved list sort by their index there, the rest by the list's size, after
		// all saved ones; List.sort is stable, so unsaved blocks keep the server order. Saved
		// b2##b1## splits to [b2, b1], and blocks b1, b3, b2 get keys 1, 2, 0 and become b2, b1,
		// b3.
		data.sort(Comparator.comparingInt(bean -> saved.contains(bean.getBlock()) ? saved.indexOf(bean.getBlock()) : saved.size()));
	}

	/** Opens the reorder screen: the feed first (fixed), then the blocks as shown. */
	private void openSort() {
		ArrayList<HomeTopicBean> list = new ArrayList<>();
		list.add(new HomeTopicBean("我的动态", "", null, R.drawable.zhanwei));
		for (TopicEntrty.DataBean bean : topics) {
			list.add(new HomeTopicBean(bean.getTitle(), bean.getBlock(), bean.getIcon(), 0));
		}
		// Passed as a Serializable extra under list, the key SortHomeTopicActivity reads back.
		startActivity(new Intent(getActivity(), SortHomeTopicActivity.class).putExtra("list", list));
	}

	@Subscribe
	public void onTopicOrderChanged(TopicOrderChangedEvent event) {
		reloadTopics();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_new_home_topic, container, false);
		// The header is inflated once and re-added on each reload, so it and container must exist
		// before reloadTopics runs below.
		headerView = inflater.inflate(R.layout.head_home_topic, container, false); 
		this.container = (LinearLayout) v.findViewById(R.id.ll_container);
		reloadTopics();
		headerView.setOnClickListener(new TopicEntryClickListener(this));
		v.findViewById(R.id.home_topic_sort).setOnClickListener(view -> openSort());
		return v;
	}


	private void reloadTopics() {
		try {
			// Removing every view and re-adding the header before loading keeps repeated reloads
			// from stacking duplicate rows.
			container.removeAllViews();
			container.addView(headerView);
			new TopicLoadTask(this, (byte) 0).start(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void LoginSuccessEvent(LoginSuccessEvent event)
	{
		// Reloads only when the stored account has a token; logout reloads without that check.
		if(UserSession.getAccount()!=null)
			if(UserSession.getAccount().getToken()!=null)
				reloadTopics();
	}
	@Subscribe
	public void LogoutEvent(LogoutEvent event)
	{
		reloadTopics();
	}
	
	@Override
	public final String getPageKey() {
		return "new_home_topic";
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}


}
