/*
 * Abstract base for notification list fragments; subclasses supply the adapter, the fragment type
 * and an optional list hook. onCreateView binds the loading, empty and error views.
 * onActivityCreated builds the pull-to-refresh list with a hidden loading footer and click and
 * refresh listeners. It then shows a login prompt when no account exists, or otherwise starts
 * LoadNotificationsTask with the account token. Helper listener and task classes receive the
 * fragment and call back through its package-level fields and static methods.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.NotificationAdapter;
import com.sollalix.zhuishushenqi.api.Api;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.NewMsgClickEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public abstract class NotifFragment extends Fragment
{
	NotificationAdapter adapter;
	Account account;
	Api api;
  List<NotificationItem> notifications = new ArrayList();
	int newMsgCount;
  NotifRefreshHelper refreshHelper;
  LoadNotificationsTask loadTask;
  PullToRefreshListView refreshList;
  ListView listView;
  View footerView;
  View loadingView;
  TextView emptyText;
  View errorHintButton;
  PullToRefreshBase.OnLastItemVisibleListener refreshListener = new NotifRefreshListener(this);

	/**
	 * The API client is fetched at construction, before any view exists.
	 */
	public NotifFragment()
  {
    this.api = ApiClient.getInstance();
  }

  // Used by the helper classes of this screen; the flag is not passed on
  static void onLoginRequired(NotifFragment fragment, boolean clear)
  {
    fragment.showLoginHint(false);
  }

  /**
   * Needs onCreateView to have run, because errorHintButton is used without a null check.
   */
  static void showErrorHint(NotifFragment fragment)
  {
    fragment.errorHintButton.setVisibility(0);
  }

  @Subscribe
  public void onNewMsgClickEvent(NewMsgClickEvent newMsgClickEvent)
  {
    // A NewMsgClickEvent only triggers a pull refresh once the list view exists and newMsgCount is
    // positive.
    if ((this.refreshList != null) && (this.newMsgCount > 0))
      this.refreshList.setRefreshing();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.notif_fragment, container, false);
    ButterKnife.inject(this, view);
    this.refreshList = ((PullToRefreshListView)view.findViewById(R.id.ptr_list));
    this.loadingView = view.findViewById(R.id.pb_loading);
    this.emptyText = ((TextView)view.findViewById(R.id.empty_text));
    this.errorHintButton = view.findViewById(R.id.load_error_hint_btn);
    this.errorHintButton.setOnClickListener(new ErrorHintClickListener(this));
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.account = UserSession.getAccount();
    this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
    this.listView = this.refreshList.getRefreshableView();
    if (PreferenceUtil.isKitKatOrLater())
      this.listView.setFooterDividersEnabled(false);
    this.listView.addFooterView(this.footerView);
    this.footerView.setVisibility(8);
    this.refreshList.setOnRefreshListener(new NotifPullRefreshListener(this));
    this.listView.setOnItemClickListener(new NotifItemClickListener(this));
    this.adapter = createAdapter();
    // This subclass hook runs after the footer is added and before setAdapter. At that point older
    // Android versions still accept extra header and footer views.
    onListViewReady(this.listView);
    this.listView.setAdapter(this.adapter);
    if (this.account == null)
    {
      showLoginHint(false);
      return;
    }
    this.loadTask = new LoadNotificationsTask(this, (byte)0);
    this.loadTask.start(new String[] { this.account.getToken() });
  }

  /**
   * Precondition: account must be non-null, since its token is read directly. The new task
   * replaces loadTask.
   */
  protected final void startLoading()
  {
    this.loadTask = new LoadNotificationsTask(this, (byte)0);
    this.loadTask.start(new String[] { this.account.getToken() });
  }

  protected void onListViewReady(ListView listView)
  {
  }

  /**
   * loadingView and emptyText are null-checked but errorHintButton is not, so this too needs
   * onCreateView first. With clear set, the list is emptied and handed to the adapter.
   */
  private void showLoginHint(boolean clear)
  {
    if (this.loadingView != null)
      this.loadingView.setVisibility(8);
    if (this.emptyText != null)
    {
      this.emptyText.setVisibility(0);
      this.emptyText.setText("请登录后查看");
    }
    this.errorHintButton.setVisibility(8);
    if ((clear) && (this.notifications != null) && (this.adapter != null))
    {
      this.notifications.clear();
      this.adapter.setItems(this.notifications);
    }
  }

  protected abstract NotifFragment.Type getFragmentType();

  protected abstract NotificationAdapter createAdapter();

  enum Type
  {
    IMPORTANT, UNIMPORTANT
  }

}
