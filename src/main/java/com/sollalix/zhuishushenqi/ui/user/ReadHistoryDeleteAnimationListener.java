/*
 * Finishes a read-history row deletion once its animation ends. It deletes the book's row from the
 * ReadHistoryInfo table, removes the entry at the stored position from the activity's list, and
 * refreshes the adapter.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.animation.Animation;

import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDb;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

final class ReadHistoryDeleteAnimationListener
  implements Animation.AnimationListener
{
  private ReadHistoryActivity activity;
  private ReadHistoryInfo item;
  private int position;
  
  ReadHistoryDeleteAnimationListener(ReadHistoryActivity readHistoryActivity, ReadHistoryInfo historyInfo, int itemPosition)
  {
    activity = readHistoryActivity;
    item = historyInfo;
    position = itemPosition;
  }
  
  public final void onAnimationStart(Animation animation) {}
  
  public final void onAnimationEnd(Animation animation)
  {
    // Runs ahead of the delete. The delete then removes every row whose Book_Id equals this item's
    // id.
    ReadHistoryDb.init();
    String[] whereArgs = { item.getBook_Id() };
    DatabaseManager.getInstance().delete("ReadHistoryInfo", "Book_Id=?", whereArgs);
    // Removing the entry by index after the database delete keeps the in-memory list in step with
    // the table.
    activity.histories.remove(position);
    activity.historyAdapter.notifyDataSetChanged();
    animation.cancel();
  }
  
  public final void onAnimationRepeat(Animation animation) {}
}
