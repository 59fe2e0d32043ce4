/*
 * Opens BookInfoActivity for a tapped read-history entry, passing its book id under the "book_id"
 * extra.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;

final class ReadHistoryItemClickListener implements AdapterView.OnItemClickListener
{
  private ReadHistoryActivity activity;
  
  ReadHistoryItemClickListener(ReadHistoryActivity readHistoryActivity)
  {
    activity = readHistoryActivity;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position goes to the adapter unchanged, with no header offset subtracted.
    ReadHistoryInfo item = (ReadHistoryInfo)activity.historyAdapter.getItem(position);
    Intent intent = new Intent(activity.context, BookInfoActivity.class);
    intent.putExtra("book_id", item.getBook_Id());
    activity.startActivity(intent);
  }
}
