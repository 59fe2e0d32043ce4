/*
 * Loads the next page of a topic's posts at the offset stored in the fragment, then appends the
 * posts that carry a book to the fragment's list and adapter. It adds the raw page size to
 * loadedPostCount and uses it to decide whether the end-of-list listener stays attached, which is
 * what allows the next page to be requested.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class LoadMoreTopicTask extends BaseAsyncTask {

	public LoadMoreTopicTask(MyTopicFragment fragment, Context paramContext) {
		super(paramContext);
		this.fragment = fragment;
	}

	private Topic fetchMorePosts(String[] params) {
		// If the task was already cancelled, no request is made and null is returned.
		if (!isCancelled())
			try {
				ApiClient.init();
				// The offset counts every post the server sent, those dropped for having no book
				// included.
				Topic localTopic = ApiClient.getInstance().getTopic(params[0],
						fragment.loadedPostCount);
				return localTopic;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Topic topic = (Topic) obj;
		super.onPostExecute(topic);
		// The spinners are hidden and the refresh is ended before the cancel check, so a cancelled
		// task still clears the loading UI without touching the list.
		fragment.emptyText.setVisibility(8);
		fragment.progressView.setVisibility(8);
		fragment.loadingView.setVisibility(8);
		fragment.topicListView.onRefreshComplete();
		if (isCancelled())
			return;
		if ((topic == null) || (topic.getPosts() == null)) {
			ToastUtil.show(fragment.getActivity(), "加载失败，请检查网络或稍后再试");
			return;
		} else {
			TopicPost[] topicPosts = topic.getPosts();
			int i = topicPosts.length;
			// The offset grows by the full page length before filtering. For example, a page of 10
			// posts with 3 lacking a book adds 10 to the offset but only 7 posts to the list.
			fragment.loadedPostCount += i;
			if (i > 0) {
				TopicPost[] posts = topicPosts;
				int size = posts.length;
				for (int j = 0; j < size; j++) {
					TopicPost topicPost = posts[j];
					if (topicPost.getBook() != null) {
						fragment.topicPosts.add(topicPost);
					}
				}
				fragment.topicAdapter.setItems(fragment.topicPosts);
				MyTopicFragment.updatePostCount(fragment,
						fragment.topicPosts.size());
				// only a full page of 10 posts can be followed by more
				if (i < 10) {
					fragment.topicListView.setOnLastItemVisibleListener(null);
				} else {
					fragment.topicListView
							.setOnLastItemVisibleListener(fragment.lastItemListener);
				}
			} else {
				// An empty page detaches the listener, so scrolling to the end starts no further
				// loads.
				fragment.topicListView.setOnLastItemVisibleListener(null);
			}
		}
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return fetchMorePosts((String[]) paramArrayOfObject);
	}

	private MyTopicFragment fragment;
}
