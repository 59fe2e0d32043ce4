package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.TopicPostAdapter;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's posts on book boards, 10 a page: pull to refresh, more at the last row.
 * topicId is the user's id; signed out it stays null and the list asks to sign in. Given the
 * argument "USER_ID" (another user's page), it lists that user's posts instead.
 */
public class MyTopicFragment extends Fragment {
    String topicId;
    TextView emptyText;
    View progressView;
    View loadingView;
    PullToRefreshListView topicListView;
    LoadMoreListener lastItemListener;
    final List<TopicPost> topicPosts = new ArrayList<>();
    /** Posts the server has sent so far, those without a book included: the next page's offset. */
    int loadedPostCount;
    TopicPostAdapter topicAdapter;
    LoadTopicTask loadTask;
    LoadMoreTopicTask loadMoreTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_topic, container, false);
        emptyText = (TextView) view.findViewById(R.id.my_topic_empty);
        progressView = view.findViewById(R.id.my_topic_progress);
        loadingView = view.findViewById(R.id.my_topic_loading_more);
        topicListView = (PullToRefreshListView) view.findViewById(R.id.my_topic_list);
        topicAdapter = new TopicPostAdapter(inflater);
        topicListView.setAdapter(topicAdapter);
        MyTopicRefreshListener refreshListener = new MyTopicRefreshListener(this);
        topicListView.setOnRefreshListener(refreshListener);
        lastItemListener = new LoadMoreListener(this);
        topicId = getArguments() == null ? UserSession.getUserId() : getArguments().getString("USER_ID");
        new DelayedReloadRunnable(refreshListener).run();
        return view;
    }

    /** Shows the number of posts listed in the title. */
    static void updatePostCount(MyTopicFragment fragment, int count) {
        if (fragment.getArguments() != null) {
            return; // another user's page keeps the nickname as its title
        }
        ((BaseActivity) fragment.getActivity()).setActionBarTitle(fragment.getString(R.string.my_topic_count_format, count));
    }
}
