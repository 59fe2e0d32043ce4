/*
 * Shows one tab of the user's book-help questions, chosen by the tab index passed to newInstance.
 * onCreateView reads the token and index from the arguments, then picks that tab's request
 * parameter, empty text and button text from resource arrays. It builds the list with a hidden
 * footer and starts a load task. The task and the listener classes receive this fragment and
 * switch it between showList and showEmptyView. The fragment is on the Otto bus from onCreate to
 * onDestroy and reloads its list when a question is posted or an attention is cancelled.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.CancelAttentionEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionEvent;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyBookHelpFragment extends Fragment {

    /**
     * The three arrays are indexed by tagIndex, so each needs an entry for every tab index a
     * fragment can be created with.
     */
    String[] params;
    String[] emptyTexts;
    String[] emptyButtonTexts;
    List<NewBookHelpQuestonBean.QuestionsBean> questions = new ArrayList<NewBookHelpQuestonBean.QuestionsBean>();
    NewBookHelpItemAdapter adapter;

    /**
     * Token and tab index go into the arguments bundle, so they survive when the fragment manager
     * recreates the fragment; the token may be null for a logged-out user.
     */
    public static MyBookHelpFragment newInstance(String token, int tagIndex) {
        MyBookHelpFragment fragment = new MyBookHelpFragment();
        Bundle args = new Bundle();
        args.putString("token_key", token);
        args.putInt("tag_index_key", tagIndex);
        fragment.setArguments(args);
        return fragment;
    }

    String token;
    int tagIndex;
    private ListView listView;
    PullToRefreshListView refreshListView;
    View loadingView;
    View footerView;
    View emptyView;
    TextView emptyText;
    Button emptyButton;
    /**
     * Built at field initialisation and given this fragment, so it exists before onCreateView has
     * run.
     */
    com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener refreshListener = new BookHelpRefreshTrigger(MyBookHelpFragment.this);
    BookHelpLoadTask refreshTask;
    BookHelpRefreshTask loadTask;

    String label;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, so bus events can arrive while
        // refreshListView is still null; the handlers below check for that.
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_mybookhelp, container, false);
        params = getResources().getStringArray(R.array.mybookhelp_tab_params);
        emptyTexts = getResources().getStringArray(R.array.myhelp_tab_empty_texts);
        emptyButtonTexts = getResources().getStringArray(R.array.myhelp_tab_empty_btn);
        
        // Arguments must have been set through newInstance, otherwise getArguments returns null
        // here.
        token = getArguments().getString("token_key");
        tagIndex = getArguments().getInt("tag_index_key");
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.ptr_list);
        listView = (ListView) refreshListView.getRefreshableView();
        loadingView = contentView.findViewById(R.id.pb_loading);
        emptyView = contentView.findViewById(R.id.empty_view);
        emptyText = (TextView) contentView.findViewById(R.id.voucher_empty_text);
        emptyButton = (Button) contentView.findViewById(R.id.empty_btn);

        // The footer is added before setAdapter, which ListView requires on versions before
        // KitKat, and then hidden until a further page is loading.
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.loading_item, null);
        if (com.arcsoft.hpay100.util.PreferenceUtil.isKitKatOrLater()) {
            listView.setFooterDividersEnabled(false);
        }
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        refreshListView.setOnRefreshListener(new BookHelpRefreshListener(MyBookHelpFragment.this));
        adapter = new NewBookHelpItemAdapter(LayoutInflater.from(getActivity()), tagIndex);
        listView.setAdapter(adapter);

        loadQuestions();
        return contentView;
    }

    /**
     * Hides every other state and stops the pull-to-refresh spinner, so a finished refresh leaves
     * only the list visible.
     */
    void showList() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        refreshListView.onRefreshComplete();
    }

    /**
     * Texts come from the arrays at tagIndex, so with tagIndex 1 both come from the second
     * entries; the click listener is set again on each call.
     */
    void showEmptyView() {
        refreshListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(emptyTexts[tagIndex]);
        emptyButton.setText(emptyButtonTexts[tagIndex]);
        emptyButton.setOnClickListener(new BookHelpAddClickListener(MyBookHelpFragment.this));
    }

    @Subscribe
    public void onPostQuestionSucess(PostQuestionEvent postQuestionEvent) {
        // Shows the refresh indicator, then runs the same refresh listener a pull gesture would,
        // so the reload takes the normal refresh path.
        if (refreshListView != null) {
            refreshListView.setRefreshing();
            new BookHelpRefreshListener(this).onRefresh(refreshListView);
        }
    }

    @Subscribe
    public void onCancelAttentionEvent(CancelAttentionEvent cancelAttentionEvent) {
        if (refreshListView != null) {
            refreshListView.setRefreshing();
            new BookHelpRefreshListener(this).onRefresh(refreshListView);
        }
    }

    /**
     * Sends the token, which may be null, together with this tab's request parameter.
     */
    final void loadQuestions() {
        loadTask = new BookHelpRefreshTask(MyBookHelpFragment.this, (byte) 0);
        loadTask.start(new String[]{token, params[tagIndex]});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
