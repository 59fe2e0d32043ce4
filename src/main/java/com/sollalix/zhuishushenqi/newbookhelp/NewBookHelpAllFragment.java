/*
 * Lists all book-help questions inside the sticky-header layout from StickHeaderBaseFragment.
 * createContentView inflates the view, reads the login token, adds a hidden footer, sets the
 * scroll listener on the header layout and starts loadData. loadData always requests with the
 * second entry of the tab-parameter array. The fragment is on the Otto bus from onCreate to
 * onDestroy. A first-page refresh event reloads the list only when a load task already exists and
 * UserSession.isFinished accepts it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.squareup.otto.Subscribe;

import java.util.List;

@SuppressLint("ValidFragment")
public class NewBookHelpAllFragment extends StickHeaderBaseFragment {

    String[] params;
    NewBookHelpItemAdapter adapter;
    String token;
    String category;

    private ListView listView;
    View footerView;
    int pageNumber;
    int pageCount;
    boolean hasMore;
    BookHelpAllRefreshTask loadTask;
    BookHelpAllLoadMoreTask refreshTask;

    List<com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean> questions = new java.util.ArrayList<>();

    /**
     * Returns the live list, not a copy, so callers that change it change what this fragment
     * holds.
     */
    List getQuestions() {
        return questions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onFirstPageRefresh(FirstPageRefreshEvent event) {
        // loadTask is null until createContentView has run, so an event that comes earlier is
        // ignored.
        if (loadTask != null && UserSession.isFinished(loadTask)) {
            loadData();
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = null;
        contentView = inflater.inflate(R.layout.fragment_newbookhelp_all, container, false);
        // headerLayout is a field of the base class and must be set here before the scroll
        // listener is attached below.
        headerLayout = (PlaceHoderHeaderLayout) contentView.findViewById(R.id.v_placehoder);

        params = getResources().getStringArray(R.array.newbookhelp_tab_params);
        getResources().getStringArray(R.array.newhelp_tab_empty_texts);
        if (UserSession.isLoggedIn()) {
            this.token = UserSession.getAccount().getToken();
        }

        listView = (ListView) contentView.findViewById(R.id.ptr_list);

        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.loading_item, null);
        if (com.arcsoft.hpay100.util.PreferenceUtil.isKitKatOrLater()) {
            listView.setFooterDividersEnabled(false);
        }
        // The footer is added before setAdapter, as ListView requires before KitKat, and stays
        // hidden until it is needed.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        headerLayout.setOnListViewScrollListener(new BookHelpAllScrollListener(NewBookHelpAllFragment.this));
        // Passes 5 to the adapter in the place where MyBookHelpFragment passes its tab index.
        adapter = new NewBookHelpItemAdapter(LayoutInflater.from(getActivity()), 5);
        listView.setAdapter(adapter);
        loadData();
        return contentView;
    }

    private void loadData() {
        loadTask = new BookHelpAllRefreshTask(NewBookHelpAllFragment.this, (byte) 0);
        // Always uses params[1], so the resource array must hold at least two entries; the token
        // is null when logged out.
        loadTask.start(new String[]{token, params[1]});
    }
}
