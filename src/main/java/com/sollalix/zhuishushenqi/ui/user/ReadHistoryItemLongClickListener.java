/*
 * On a long press, shows a dialog titled with the book's name whose only button deletes that entry
 * through ReadHistoryDeleteClickListener.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;

final class ReadHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener
{
  /**
   * Package-visible so that ReadHistoryDeleteClickListener can reach the activity through
   * listener.activity.
   */
  final ReadHistoryActivity activity;
  
  ReadHistoryItemLongClickListener(ReadHistoryActivity readHistoryActivity)
  {
    activity = readHistoryActivity;
  }
  
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    ReadHistoryInfo item = (ReadHistoryInfo) activity.historyAdapter.getItem(position);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
    builder.setTitle(item.getBook_Name());
    builder.setPositiveButton("删除", new ReadHistoryDeleteClickListener(this, view, item, position));
    builder.create().show();
    // Returning true marks the long press as consumed.
    return true;
  }
}
