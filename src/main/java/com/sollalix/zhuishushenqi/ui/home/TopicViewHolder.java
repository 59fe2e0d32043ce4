/*
 * Holds a sort row's cover, drag-handle and title views so TopicListAdapter can rebind recycled
 * rows; the activity argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.widget.CoverView;

final class TopicViewHolder
{
  CoverView coverView;
  ImageView handleView;
  TextView titleView;

  TopicViewHolder(SortHomeTopicActivity paramSortHomeTopicActivity)
  {
  }
}
