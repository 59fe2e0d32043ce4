/*
 * Shows a tab of book-help questions in a list inside a sticky-header pager page.
 * createContentView builds the list with a hidden loading footer and a TrendScrollListener on the
 * header layout. It then starts the first load with TrendRefreshTask, passing the token and the
 * first tab parameter. The fragment is registered with the event bus from onCreate to onDestroy,
 * so a FirstPageRefreshEvent can reload the first page during that span.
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
public class NewBookHelpTrendFragment extends StickHeaderBaseFragment
{
  TrendRefreshTask loadTask;
  private ListView listView;
  View footerView;
  NewBookHelpItemAdapter adapter;
  String token;
  String[] tabParams;
  boolean hasMore;
  TrendLoadMoreTask scrollListener;
  String category;
  int pageSize;
  int pageIndex;

  List<com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean> questionList = new java.util.ArrayList<>();

  /**
   * Static accessor that returns the fragment's own list object, not a copy.
   */
  static List<com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean> getQuestionList(NewBookHelpTrendFragment fragment)
  {
    return fragment.questionList;
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    BusProvider.getInstance().register(this);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
  }

  @Subscribe
  public void onFirstPageRefresh(FirstPageRefreshEvent event)
  {
    // Reloads only when a first load exists and UserSession.isFinished reports it done, so two
    // loads do not overlap.
    if ((this.loadTask != null) && (UserSession.isFinished(this.loadTask)))
      loadFirstPage();
  }

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup parent)
  {
    View view = inflater.inflate(R.layout.fragment_newbookhelp_trend, parent, false);
    // headerLayout must be set here, because StickHeaderBaseFragment registers it with the pager
    // manager right after this method returns.
    this.headerLayout = ((PlaceHoderHeaderLayout)view.findViewById(R.id.v_placehoder));
    this.tabParams = getResources().getStringArray(R.array.newbookhelp_tab_params);
    getResources().getStringArray(R.array.newhelp_tab_empty_texts);
    // Logged-out users keep a null token, which is passed as the first load parameter.
    if (UserSession.isLoggedIn()) {
      this.token = UserSession.getAccount().getToken();
    }
    
    this.listView = ((ListView)view.findViewById(R.id.ptr_list));
    this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
    if (com.arcsoft.hpay100.util.PreferenceUtil.isKitKatOrLater()) {
      this.listView.setFooterDividersEnabled(false);
    }
    // The footer goes in before setAdapter and starts hidden.
    this.listView.addFooterView(this.footerView);
    this.footerView.setVisibility(8);
    this.headerLayout.setOnListViewScrollListener(new TrendScrollListener(this));
    this.adapter = new NewBookHelpItemAdapter(LayoutInflater.from(getActivity()), 5);
    this.listView.setAdapter(this.adapter);
    // The first load starts as soon as the view is built.
    loadFirstPage();
    return view;
  }

  private void loadFirstPage() {
    // Each call replaces loadTask, so the refresh handler checks the latest load started here.
    this.loadTask = new TrendRefreshTask(this);
    this.loadTask.start(new String[] { this.token, this.tabParams[0] });
  }
}
