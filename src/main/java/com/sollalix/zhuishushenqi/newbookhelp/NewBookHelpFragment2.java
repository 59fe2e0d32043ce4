/*
 * A tab fragment for the sticky-header pager: its list sits under a placeholder header, so that
 * list scrolling can drive the header shared through StickHeaderViewPagerManager. newInstance
 * hands the manager and position to the base class and stores the token and tab index in the
 * arguments, which onCreate reads back. createContentView builds the list and starts the first
 * load. Later, first-page refresh and posted-answer events reload the list, but only after
 * UserSession.isFinished reports the current load task finished.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.squareup.otto.Subscribe;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.PostAnswerEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment"})
public class NewBookHelpFragment2 extends StickHeaderBaseFragment {
    NewBookHelpItemAdapter adapter;
    ListView listView;
    // Also the pager position given to the base class, and the index into tabParams and
    // emptyTexts.
    int tagIndex;
    int pageHeight;
    String tagName;
    String[] tabParams;
    String token;
    QuestionsInitialTask loadTask;
    QuestionsLoadMoreTask refreshTask;
    List<QuestionsBean> questions = new ArrayList();
    String[] emptyTexts;
    TextView emptyText;
    boolean loaded;
    View loadingView;
    View loadingFooter;
    View emptyView;
    int pageWidth;

    // The loading view and the list are hidden, and the empty view shows this tab's message from
    // emptyTexts.
    static void showEmpty(NewBookHelpFragment2 fragment) {
        fragment.loadingView.setVisibility(8);
        fragment.listView.setVisibility(8);
        fragment.emptyView.setVisibility(0);
        fragment.emptyText.setText(fragment.emptyTexts[fragment.tagIndex]);
    }

    private NewBookHelpFragment2(StickHeaderViewPagerManager manager, int position, boolean usePlaceHolderHeader) {
        super(manager, position, true);
    }

    // The framework recreates fragments through this public no-argument constructor; such an
    // instance receives no manager through a constructor.
    public NewBookHelpFragment2() {
    }

    public static NewBookHelpFragment2 newInstance(StickHeaderViewPagerManager pagerManager, String token, int tagIndex) {
        NewBookHelpFragment2 questionFragment = new NewBookHelpFragment2(pagerManager, tagIndex, true);
        Bundle args = new Bundle();
        args.putString("token_key", token);
        args.putInt("tag_index_key", tagIndex);
        questionFragment.setArguments(args);
        return questionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, token stays null and tagIndex stays 0.
        if (getArguments() != null) {
            this.token = getArguments().getString("token_key");
            this.tagIndex = getArguments().getInt("tag_index_key");
        }
        // Registered here and unregistered in onDestroy. Events can arrive before
        // createContentView runs, but loadTask is still null then, so the handlers skip them.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onFirstPageRefresh(FirstPageRefreshEvent e) {
        // A reload starts only when the previous task has finished, so two loads never run
        // together from these events.
        if (this.loadTask != null && UserSession.isFinished(this.loadTask)) {
            loadData();
        }
    }

    @Subscribe
    public void onPostAnswerSuccessEvent(PostAnswerEvent e) {
        if (this.loadTask != null && UserSession.isFinished(this.loadTask)) {
            loadData();
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View parent = inflater.inflate(R.layout.fragment_newbookhelp2, container, false);
        // Assigns the headerLayout field defined in the base class.
        this.headerLayout = (PlaceHoderHeaderLayout) parent.findViewById(R.id.v_placehoder);
        this.tabParams = getResources().getStringArray(R.array.newbookhelp_tab_params);
        this.emptyTexts = getResources().getStringArray(R.array.newhelp_tab_empty_texts);
        this.listView = (ListView) parent.findViewById(R.id.ptr_list);
        this.loadingView = parent.findViewById(R.id.pb_loading);
        this.emptyView = parent.findViewById(R.id.empty_view);
        this.emptyText = (TextView) parent.findViewById(R.id.voucher_empty_text);
        this.loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
        if (PreferenceUtil.isKitKatOrLater()) {
            this.listView.setFooterDividersEnabled(false);
        }
        this.listView.addFooterView(this.loadingFooter);
        this.listView.setVerticalScrollBarEnabled(false);
        this.loadingFooter.setVisibility(8);
        // List scroll events reach StickHeaderScrollListener through the placeholder header
        // layout.
        this.headerLayout.setOnListViewScrollListener(new StickHeaderScrollListener(this));
        this.adapter = new NewBookHelpItemAdapter(LayoutInflater.from(getActivity()), this.tagIndex);
        this.listView.setAdapter(this.adapter);
        loadData();
        return parent;
    }

    private void loadData() {
        // The new task replaces loadTask, which the event handlers check before reloading.
        this.loadTask = new QuestionsInitialTask(this, (byte) 0);
        this.loadTask.start(new String[]{this.token, this.tabParams[this.tagIndex]});
    }
}
