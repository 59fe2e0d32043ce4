/*
 * Handles drops in the drag-sort topic list. It moves the dragged topic to its new index in the
 * shared topics list and refreshes the adapter. It then saves the new block order to preferences
 * under "LocalBlockSort" and marks the activity's order as changed.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.model.HomeTopicBean;

import java.util.Iterator;

final class DragSortListener
  implements com.mobeta.android.dslv.DragSortListView.DropListener
{
  private SortHomeTopicActivity activity;

  DragSortListener(SortHomeTopicActivity paramSortHomeTopicActivity)
  {
    this.activity = paramSortHomeTopicActivity;
  }

  @Override
  public final void drop(int paramInt1, int paramInt2)
  {
    // The first entry is fixed; only other positions can be moved
    if ((paramInt1 != 0) && (paramInt2 != 0) && (paramInt1 != paramInt2))
    {
      // Removing and then inserting performs a move: for [A,B,C,D], drop(1,3) removes B to give
      // [A,C,D], then inserts it at 3 to give [A,C,D,B].
      HomeTopicBean localHomeTopicBean = (HomeTopicBean)this.activity.adapter.getItem(paramInt1);
      this.activity.adapter.activity.topics.remove(paramInt1);
      this.activity.adapter.notifyDataSetChanged();
      this.activity.adapter.activity.topics.add(paramInt2, localHomeTopicBean);
      this.activity.adapter.notifyDataSetChanged();
      // A "##" follows every block, the last one included, so blocks a, b and c are saved as
      // "a##b##c##".
      StringBuffer localStringBuffer = new StringBuffer();
      Iterator localIterator = this.activity.topics.iterator();
      while (localIterator.hasNext())
        localStringBuffer.append(((HomeTopicBean)localIterator.next()).getBlock()).append("##");
      com.arcsoft.hpay100.util.PreferenceUtil.putString(this.activity, "LocalBlockSort", localStringBuffer.toString());
    }
    // This runs even when the drop was ignored, for example a drop onto index 0 or back onto the
    // same position.
    SortHomeTopicActivity.markOrderChanged(this.activity, true);
  }
}
