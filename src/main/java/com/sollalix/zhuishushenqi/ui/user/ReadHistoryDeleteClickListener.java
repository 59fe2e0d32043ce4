/*
 * Handles the delete button of the read-history dialog by passing the pressed row's view, entry
 * and position to ReadHistoryActivity.deleteRow.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;
import android.view.View;

import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;

final class ReadHistoryDeleteClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Held only to reach its activity field.
   */
  private ReadHistoryItemLongClickListener listener;
  private View view;
  private ReadHistoryInfo item;
  private int position;
  
  ReadHistoryDeleteClickListener(ReadHistoryItemLongClickListener longClickListener, View itemView, ReadHistoryInfo historyInfo, int itemPosition)
  {
    listener = longClickListener;
    view = itemView;
    item = historyInfo;
    position = itemPosition;
  }
  
  /**
   * The which argument is not read; this listener is only registered as the positive button.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    ReadHistoryActivity.deleteRow(listener.activity, view, item, position);
  }
}
