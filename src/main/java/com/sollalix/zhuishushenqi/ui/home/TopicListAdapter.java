/*
 * List adapter that reads rows live from the sort activity's topics list, so edits show after
 * notifyDataSetChanged. Each row keeps a TopicViewHolder as its tag for reuse. The first row hides
 * its drag handle, matching DragSortListener, which ignores moves that involve index 0.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.HomeTopicBean;
import com.sollalix.zhuishushenqi.widget.CoverView;

final class TopicListAdapter extends BaseAdapter
{
  /**
   * Package-visible so that DragSortListener can reach the activity, and through it the topics
   * list, via the adapter.
   */
  final SortHomeTopicActivity activity;

  private TopicListAdapter(SortHomeTopicActivity paramSortHomeTopicActivity)
  {
    this.activity = paramSortHomeTopicActivity;
  }

  TopicListAdapter(SortHomeTopicActivity paramSortHomeTopicActivity, byte paramByte)
  {
    this(paramSortHomeTopicActivity);
  }

  @Override
  public final int getCount()
  {
    return this.activity.topics.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.activity.topics.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // The position doubles as the id, so a topic's id changes when it is reordered.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    HomeTopicBean localHomeTopicBean = (HomeTopicBean)this.activity.topics.get(paramInt);
    TopicViewHolder localTopicViewHolder;
    // Child views are inflated and looked up only for new rows; recycled rows take their holder
    // from the tag.
    if (paramView == null)
    {
      localTopicViewHolder = new TopicViewHolder(this.activity);
      paramView = View.inflate(this.activity, R.layout.sort_topic_list_item, null);
      localTopicViewHolder.titleView = ((TextView)paramView.findViewById(R.id.tvTitle));
      localTopicViewHolder.coverView = ((CoverView)paramView.findViewById(R.id.ivCountryLogo));
      localTopicViewHolder.handleView = ((ImageView)paramView.findViewById(R.id.drag_handle));
      paramView.setTag(localTopicViewHolder);
    }
    else
    {
      localTopicViewHolder = (TopicViewHolder)paramView.getTag();
    }
    // The first entry cannot be dragged, so its handle is hidden
    if (paramInt == 0)
      localTopicViewHolder.handleView.setVisibility(8);
    else
      localTopicViewHolder.handleView.setVisibility(0);
    localTopicViewHolder.titleView.setText(localHomeTopicBean.getName());
    // The entry named "我的动态" uses its bundled drawable. Every other entry loads its icon from a
    // URL, with R.drawable.zhanwei passed as the fallback resource.
    if ("我的动态".equals(localHomeTopicBean.getName()))
      localTopicViewHolder.coverView.setImageResource(localHomeTopicBean.getLocalIconRes());
    else
      localTopicViewHolder.coverView.setImageUrl(localHomeTopicBean.getIconRes(), R.drawable.zhanwei);
    return paramView;
  }
}
