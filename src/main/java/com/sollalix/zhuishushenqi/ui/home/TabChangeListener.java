/*
 * Tab change listener that sets the activity's title bar for the selected tab tag. The shelf tab
 * shows its group and both side buttons with the title hidden. The store, community, find and mine
 * tabs show a fixed title plus their own group where one exists. Each branch sets all six views,
 * so nothing from the previous tab stays visible, and an unknown tag changes nothing.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.widget.TabHost;

final class TabChangeListener
  implements TabHost.OnTabChangeListener
{
  private HomeActivity activity;

  private TabChangeListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  /**
   * The byte parameter is not read; it only exposes the private constructor to the package.
   */
  TabChangeListener(HomeActivity paramHomeActivity, byte paramByte)
  {
    this(paramHomeActivity);
  }

  @Override
  public final void onTabChanged(String paramString)
  {
    // Tags are matched exactly; a null tag throws NullPointerException.
    if (paramString.equals("shelf"))
    {
      // The title is hidden but keeps its last text, so switching away later sets the text again
      // before showing it.
      this.activity.titleView.setVisibility(8);
      this.activity.shelfGroup.setVisibility(0);
      this.activity.leftButton.setVisibility(0);
      this.activity.rightButton.setVisibility(0);
      this.activity.mineGroup.setVisibility(8);
      this.activity.storeGroup.setVisibility(8);
    }
    else if (paramString.equals("store"))
    {
      this.activity.titleView.setText("书城");
      this.activity.titleView.setVisibility(0);
      this.activity.shelfGroup.setVisibility(8);
      this.activity.leftButton.setVisibility(8);
      this.activity.rightButton.setVisibility(8);
      this.activity.mineGroup.setVisibility(8);
      this.activity.storeGroup.setVisibility(0);
    }
    else if (paramString.equals("community"))
    {
      // Community and find hide every group and both buttons, leaving only the title visible.
      this.activity.titleView.setText("社区");
      this.activity.titleView.setVisibility(0);
      this.activity.shelfGroup.setVisibility(8);
      this.activity.leftButton.setVisibility(8);
      this.activity.rightButton.setVisibility(8);
      this.activity.mineGroup.setVisibility(8);
      this.activity.storeGroup.setVisibility(8);
    }
    else if (paramString.equals("find"))
    {
      this.activity.titleView.setText("发现");
      this.activity.titleView.setVisibility(0);
      this.activity.shelfGroup.setVisibility(8);
      this.activity.leftButton.setVisibility(8);
      this.activity.rightButton.setVisibility(8);
      this.activity.mineGroup.setVisibility(8);
      this.activity.storeGroup.setVisibility(8);
    }
    else if (paramString.equals("mine"))
    {
      this.activity.titleView.setText("我的");
      this.activity.titleView.setVisibility(0);
      this.activity.shelfGroup.setVisibility(8);
      this.activity.leftButton.setVisibility(8);
      this.activity.rightButton.setVisibility(8);
      this.activity.mineGroup.setVisibility(0);
      this.activity.storeGroup.setVisibility(8);
    }
  }
}
