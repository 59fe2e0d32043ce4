/*
 * Loads the first page of a topic's posts, at offset 0, and replaces the fragment's list with the
 * posts that carry a book. It resets loadedPostCount to the raw page length, which
 * LoadMoreTopicTask then uses as its next offset. It also attaches or detaches the end-of-list
 * listener depending on whether a full page came back.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class LoadTopicTask extends BaseAsyncTask {

	public LoadTopicTask(MyTopicFragment fragment, Context paramContext) {
		super(paramContext);
		this.fragment = fragment;
	}

	private static Topic fetchFirstPage(String[] params) {
		Topic localTopic = null;
		try {
			ApiClient.init();
			localTopic = ApiClient.getInstance().getTopic(params[0], 0);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localTopic;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Topic topic = (Topic) obj;
		super.onPostExecute(topic);
		this.fragment.emptyText.setVisibility(8);
		this.fragment.progressView.setVisibility(8);
		this.fragment.loadingView.setVisibility(8);
		this.fragment.topicListView.onRefreshComplete();
		// On failure only a toast is shown; the existing list and offset are left unchanged
		// because they are cleared only on success.
		if ((topic == null) || (topic.getPosts() == null)) {
			ToastUtil.show(this.fragment.getActivity(), "加载失败，请检查网络或者稍后再试");
			return;
		} else {
			this.fragment.topicPosts.clear();
			TopicPost[] topicPosts = topic.getPosts();
			int length = topicPosts.length;
			// The offset is set to the unfiltered page length so that the next page begins after
			// every post the server returned.
			this.fragment.loadedPostCount = length;
			if (length > 0) {
				TopicPost[] posts = topicPosts;
				int size = posts.length;
				for (int j = 0; j < size; j++) {
					TopicPost topicPost = posts[j];
					if (topicPost.getBook() != null) {
						this.fragment.topicPosts.add(topicPost);
					}
				}
				// only a full page of 10 posts can be followed by more
				if (length < 10) {
					this.fragment.topicListView
							.setOnLastItemVisibleListener(null);
				} else {
					this.fragment.topicListView
							.setOnLastItemVisibleListener(this.fragment.lastItemListener);
				}
			} else {
				this.fragment.emptyText.setVisibility(0);
				// The empty message depends on whether the fragment has arguments: with none, it
				// addresses the user's own posts; with arguments, it refers to another user.
				this.fragment.emptyText.setText(this.fragment.getArguments() == null ? "你还没有发布哦，快去发布一个吧" : "TA还没有发布哦");
			}
			// The adapter and the count are updated even when the page is empty, which clears any
			// posts shown before.
			this.fragment.topicAdapter.setItems(this.fragment.topicPosts);
			MyTopicFragment.updatePostCount(this.fragment,
					this.fragment.topicPosts.size());
			return;
		}
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return fetchFirstPage((String[]) paramArrayOfObject);
	}

	private MyTopicFragment fragment;
}
