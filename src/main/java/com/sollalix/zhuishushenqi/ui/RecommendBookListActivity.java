/*
 * Recommended book list for one book: the "bookId" extra is the only argument given to
 * LoadBooksTask. The pull-to-refresh list uses RecommendBookAdapter and a loading footer.
 * showEmpty and hideLoading are the public switches for the empty text, the spinner, the footer
 * and the refresh state.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.RecommendBookAdapter;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;

import java.util.ArrayList;
import java.util.List;

public class RecommendBookListActivity extends BaseActivity
{
  String bookId;
  List<RecommendUgcRoot.RecommendUGC> books = new ArrayList();
  LoadBooksTask loadTask;
  View footerView;
  PullToRefreshBase.OnLastItemVisibleListener refreshListener = new BookRefreshListener(this);
  PullToRefreshListView refreshList;
  RecommendBookAdapter bookAdapter;
  private View loadingView;
  private TextView emptyText;
  private ListView listView;
  BookClickHandler bookClickHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_book_list);
    setActionBarTitle("推荐书单");
    this.bookId = getIntent().getStringExtra("bookId");
    this.loadingView = findViewById(R.id.pb_loading);
    this.emptyText = ((TextView)findViewById(R.id.empty_text));
    this.footerView = View.inflate(this, R.layout.loading_item, null);
    this.refreshList = ((PullToRefreshListView)findViewById(R.id.ptr_list));
    this.listView = ((ListView)this.refreshList.getRefreshableView());
    // The footer is added before setAdapter and stays visible until hideLoading hides it.
    this.listView.addFooterView(this.footerView);
    if (PreferenceUtil.isKitKatOrLater())
      this.listView.setFooterDividersEnabled(false);
    this.bookAdapter = new RecommendBookAdapter(LayoutInflater.from(this));
    this.listView.setAdapter(this.bookAdapter);
    this.listView.setOnItemClickListener(new BookItemClickListener(this));
    this.loadTask = new LoadBooksTask(this, (byte)0);
    this.loadTask.start(new String[] { this.bookId });
  }

  /**
   * Only reveals the empty text. hideLoading hides it again, so calling hideLoading after
   * showEmpty clears the message.
   */
  public final void showEmpty() {
    this.emptyText.setVisibility(View.VISIBLE);
  }

  /**
   * Also ends any pull-to-refresh in progress through onRefreshComplete.
   */
  public final void hideLoading() {
    this.emptyText.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.GONE);
    this.footerView.setVisibility(View.GONE);
    this.refreshList.onRefreshComplete();
  }
}
