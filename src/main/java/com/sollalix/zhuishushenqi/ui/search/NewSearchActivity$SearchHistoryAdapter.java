/*
 * Feeds the history ListView from the activity's historyList and turns a row tap into a new
 * search. The adapter keeps no data of its own: count, items and row text all read historyList
 * live. After any change to that list the activity must call notifyDataSetChanged, as doSearch and
 * clearHistory do. Each getView inflates a new row and binds its text through a new holder.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

public final class NewSearchActivity$SearchHistoryAdapter extends BaseAdapter
  implements AdapterView.OnItemClickListener
{
  private NewSearchActivity activity;

  public NewSearchActivity$SearchHistoryAdapter(NewSearchActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public final int getCount()
  {
    return this.activity.historyList.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.activity.historyList.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    paramView = this.activity.getLayoutInflater().inflate(R.layout.list_item_search_history, paramViewGroup, false);
      NewSearchActivity$SearchHistoryAdapter$ViewHolder holder = new NewSearchActivity$SearchHistoryAdapter$ViewHolder(this, paramView);
    // Positions outside historyList leave the row with its layout's own text.
    if ((paramInt >= 0) && (paramInt < this.activity.historyList.size()))
      holder.word.setText(this.activity.historyList.get(paramInt));
    return paramView;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A position that no longer fits the list is ignored instead of throwing.
    if ((paramInt < 0) || (paramInt >= this.activity.historyList.size()))
      return;
    String word = this.activity.historyList.get(paramInt);
    // Runs the full search path, which also moves this word to the front of historyList and saves
    // it.
    NewSearchActivity.searchKeyword(this.activity, word);
    com.umeng.a.b.a(this.activity, "search_history_word_click", word);
    AnalyticsHelper.trackNewSearchClick(this.activity, "搜索历史");
  }

}
