package com.sollalix.zhuishushenqi.ui.user;

import android.support.v7.app.k;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;

final class ReadHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener
{
  final ReadHistoryActivity activity;
  
  ReadHistoryItemLongClickListener(ReadHistoryActivity readHistoryActivity)
  {
    activity = readHistoryActivity;
  }
  
  /**
   * Returning true consumes the long press, so no item click follows. The row view and position go
   * to the delete handler.
   */
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    ReadHistoryInfo item = (ReadHistoryInfo) activity.historyAdapter.getItem(position);
    k builder = new k(activity.context);
    builder.a(item.getBook_Name());
    builder.a("删除", new ReadHistoryDeleteClickListener(this, view, item, position));
    builder.b().show();
    return true;
  }
}
