/*
 * Shows one tab of questions in a pull-to-refresh list, chosen by a tag index. newInstance stores
 * the token and the index in the arguments bundle, and onCreateView reads them back, builds the
 * list with a hidden loading footer and starts the first load with the token and the tab's request
 * parameter. The static helpers showList and showEmpty switch the screen between the list and the
 * empty view.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

public class NewBookHelpFragment extends Fragment {
    OnLastItemVisibleListener refreshListener = new PullUpListener(this);
    NewBookHelpItemAdapter adapter;
    PullToRefreshListView listView;
    private ListView list;
    View loadingFooter;
    View loadingView;
    View emptyView;
    TextView emptyText;
    /**
     * Indexes both tabParams and emptyTexts, so each array needs an entry at this index.
     */
    int tagIndex;
    String tagName;
    String[] tabParams;
    String token;
    QuestionsRefreshTask loadTask;
    QuestionsLoadTask refreshTask;
    List<QuestionsBean> questions = new ArrayList();
    String[] emptyTexts;

    static void showList(NewBookHelpFragment fragment) {
        // 8 is View.GONE and 0 is View.VISIBLE; the empty, loading and footer views are hidden,
        // the list shown, and onRefreshComplete ends any running pull animation.
        fragment.emptyView.setVisibility(8);
        fragment.loadingView.setVisibility(8);
        fragment.loadingFooter.setVisibility(8);
        fragment.listView.setVisibility(0);
        fragment.listView.onRefreshComplete();
    }

    static void showEmpty(NewBookHelpFragment fragment) {
        fragment.listView.setVisibility(8);
        fragment.emptyView.setVisibility(0);
        // The message comes from emptyTexts at tagIndex, so tab index 2 shows the third string.
        fragment.emptyText.setText(fragment.emptyTexts[fragment.tagIndex]);
    }

    public static NewBookHelpFragment newInstance(String token, int tagIndex) {
        NewBookHelpFragment questionFragment = new NewBookHelpFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreateView reads back.
        args.putString("token_key", token);
        args.putInt("tag_index_key", tagIndex);
        questionFragment.setArguments(args);
        return questionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_newbookhelp, container, false);
        this.tabParams = getResources().getStringArray(R.array.newbookhelp_tab_params);
        this.emptyTexts = getResources().getStringArray(R.array.newhelp_tab_empty_texts);
        // Requires arguments set through newInstance; an instance made any other way has no bundle
        // here.
        this.token = getArguments().getString("token_key");
        this.tagIndex = getArguments().getInt("tag_index_key");
        this.listView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        this.list = (ListView) this.listView.getRefreshableView();
        this.loadingView = view.findViewById(R.id.pb_loading);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.emptyText = (TextView) view.findViewById(R.id.voucher_empty_text);
        // Inflated with no parent; it stays hidden until shown for further loading.
        this.loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
        // Footer dividers are turned off only when isKitKatOrLater returns true.
        if (PreferenceUtil.isKitKatOrLater()) {
            this.list.setFooterDividersEnabled(false);
        }
        // Added before setAdapter, since ListView before API 19 rejects addFooterView after an
        // adapter is set.
        this.list.addFooterView(this.loadingFooter);
        this.loadingFooter.setVisibility(8);
        this.listView.setOnRefreshListener(new RefreshListener(this));
        this.adapter = new NewBookHelpItemAdapter(LayoutInflater.from(getActivity()), this.tagIndex);
        this.list.setAdapter(this.adapter);
        loadData();
        return view;
    }

    final void loadData() {
        // Each call replaces loadTask; the request carries the token, which may be null, and the
        // tab's parameter string.
        this.loadTask = new QuestionsRefreshTask(this, (byte) 0);
        this.loadTask.start(new String[]{this.token, this.tabParams[this.tagIndex]});
    }
}
