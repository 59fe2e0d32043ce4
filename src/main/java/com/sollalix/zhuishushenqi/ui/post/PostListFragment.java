package com.sollalix.zhuishushenqi.ui.post;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.BookReviewAdapter;
import com.sollalix.zhuishushenqi.adapter.ShortCommentAdapter;
import com.sollalix.zhuishushenqi.adapter.TopicPostAdapter;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of a board's posts, a book's short comments or reviews (arg "kind"; arg "board": the
 * block or book, null for all), 10 a page: pull to refresh, more at the last row. A review row
 * opens the review.
 */
public class PostListFragment extends Fragment {
    /** The kinds, in the order of a book's post tabs. */
    static final int POSTS = 0;
    static final int SHORT_COMMENTS = 1;
    static final int REVIEWS = 2;
    static final int PAGE_SIZE = 10;

    int kind;
    String board;
    final List<Object> items = new ArrayList<>();
    ItemViewAdapter adapter;
    PullToRefreshListView listView;
    private TextView emptyText;
    private View progressView;
    private View loadingView;
    private PostPageTask loadTask;
    private final PullToRefreshBase.OnLastItemVisibleListener lastItemListener = () -> load(false);

    static PostListFragment newInstance(int kind, String board) {
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        args.putString("board", board);
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Puts the list in the screen's post_list_container. */
    static PostListFragment show(FragmentActivity activity, int kind, String board) {
        PostListFragment fragment = newInstance(kind, board);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.post_list_container, fragment).commit();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_topic, container, false);
        kind = getArguments().getInt("kind");
        board = getArguments().getString("board");
        emptyText = (TextView) view.findViewById(R.id.my_topic_empty);
        progressView = view.findViewById(R.id.my_topic_progress);
        loadingView = view.findViewById(R.id.my_topic_loading_more);
        listView = (PullToRefreshListView) view.findViewById(R.id.my_topic_list);
        adapter = kind == POSTS ? new TopicPostAdapter(inflater)
                : kind == SHORT_COMMENTS ? new ShortCommentAdapter(inflater) : new BookReviewAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(list -> load(true));
        if (kind == REVIEWS) {
            listView.setOnItemClickListener(new ReviewItemClickListener(this));
        }
        items.clear();
        load(true);
        return view;
    }

    /** Loads the first page again, or the page after the rows shown; one load at a time. */
    void load(boolean first) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        loadingView.setVisibility(first ? View.GONE : View.VISIBLE);
        loadTask = new PostPageTask(this, first ? 0 : items.size());
        loadTask.start();
    }

    /** A page loaded from start (null when it failed): a full page lets the last row load more. */
    void showPage(List<?> page, int start) {
        progressView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        if (page == null) {
            ToastUtil.show(getActivity(), "加载失败，请检查网络或稍后再试");
            return;
        }
        if (start == 0) {
            items.clear();
        }
        items.addAll(page);
        adapter.setItems(items);
        emptyText.setText(R.string.post_list_empty);
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnLastItemVisibleListener(page.size() < PAGE_SIZE ? null : lastItemListener);
    }
}
