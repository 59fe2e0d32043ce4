/*
 * List of important notifications with a header that links to the unimportant section and a red
 * dot for unread notifications. The dot is refreshed from NotifCounter on resume and on each
 * NotifEvent from the bus. The fragment is registered on the bus only between onResume and
 * onPause, and onPause also resets the counter.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.NotificationAdapter;
import com.sollalix.zhuishushenqi.adapter.NotificationListAdapter;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.NotifEvent;
import com.sollalix.zhuishushenqi.util.NotifCounter;
import com.squareup.otto.Subscribe;

public class ImportantNotificationFragment extends NotifFragment
{
  private LinearLayout unimportantSection;
  private ImageView redDot;

  @Override
  protected final void onListViewReady(ListView paramListView)
  {
    // The header is inflated with the list as parent but not attached, so it gets ListView layout
    // params while addHeaderView does the attaching.
    View localView = getActivity().getLayoutInflater().inflate(R.layout.important_notif_header, paramListView, false);
    paramListView.addHeaderView(localView);
    this.unimportantSection = ((LinearLayout)localView.findViewById(R.id.unimportant_section));
    this.redDot = ((ImageView)localView.findViewById(R.id.red_dot));
    this.unimportantSection.setOnClickListener(new UnimportantSectionClickListener(this));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    BusProvider.getInstance().register(this);
    // Registering before the first refresh means any event posted from here on also updates the
    // dot.
    showLoginHint(NotifCounter.getInstance(getActivity()).getUnreadCount() > 0);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    NotifCounter.getInstance(getActivity()).reset();
    BusProvider.getInstance().unregister(this);
  }

  @Override
  protected final NotifFragment.Type getFragmentType()
  {
    return NotifFragment.Type.IMPORTANT;
  }

  @Override
  protected final NotificationAdapter createAdapter()
  {
    return new NotificationListAdapter(getActivity().getLayoutInflater());
  }

  private void showLoginHint(boolean paramBoolean)
  {
    // 0 is VISIBLE and 8 is GONE, and this method only toggles the red dot.
    this.redDot.setVisibility(paramBoolean ? 0 : 8);
  }

  @Subscribe
  public void onNotifEvent(NotifEvent paramNotifEvent)
  {
    // The event's contents are ignored: the count is re-read from the counter, so any NotifEvent
    // triggers a refresh.
    showLoginHint(NotifCounter.getInstance(getActivity()).getUnreadCount() > 0);
  }
}
