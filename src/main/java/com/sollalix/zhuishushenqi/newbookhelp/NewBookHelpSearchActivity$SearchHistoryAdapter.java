/*
 * Feeds the activity's historyWords list to the history ListView and handles taps on its rows. It
 * keeps no copy of the words, so every count and row reads the live list. Callers that change that
 * list must call notifyDataSetChanged, as search and clearSearchInput do.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

public final class NewBookHelpSearchActivity$SearchHistoryAdapter extends BaseAdapter
  implements AdapterView.OnItemClickListener
{
  private NewBookHelpSearchActivity activity;

  public NewBookHelpSearchActivity$SearchHistoryAdapter(NewBookHelpSearchActivity searchActivity)
  {
    this.activity = searchActivity;
  }

  @Override
  public final int getCount()
  {
    return this.activity.historyWords.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.activity.historyWords.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the row id.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Each call inflates a fresh row and binds it through a new ViewHolder.
    convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_search_history, parent, false);
    NewBookHelpSearchActivity$SearchHistoryAdapter$ViewHolder holder = new NewBookHelpSearchActivity$SearchHistoryAdapter$ViewHolder(this, convertView);
    // A position outside the list leaves the row text unset.
    if ((position >= 0) && (position < activity.historyWords.size()))
      holder.word.setText(this.activity.historyWords.get(position));
    return convertView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Out-of-range positions are ignored; a valid tap is logged to analytics before the search
    // starts.
    if ((position >= 0) && (position < activity.historyWords.size()))
    {
      AnalyticsHelper.trackNewBookHelp(this.activity, "搜索页历史点击");
      // A tapped history word goes through search with fromRealtimeSearch true, so
      // SearchInputTask runs.
      activity.search(this.activity.historyWords.get(position), true);
    }
  }
}
