/*
 * Pager adapter that serves pages straight from the owning fragment's shared fragments list, so
 * the page count and each page come from that list as it stands. Pages added to the list elsewhere
 * show up through the same fields.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class CityPagerAdapter extends FragmentPagerAdapter
{
  private HomeCityFragment fragment;

  public CityPagerAdapter(HomeCityFragment paramHomeCityFragment, FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    // The fragment's page list gets its one page, with an empty argument, the first time.
    this.fragment = paramHomeCityFragment;
    if (paramHomeCityFragment.fragments.isEmpty())
      paramHomeCityFragment.fragments.add(HomeCityPageFragment.newInstance(""));
  }

  @Override
  public final int getCount()
  {
    return this.fragment.fragments.size();
  }

  @Override
  public final Fragment getItem(int paramInt)
  {
    // The list element is cast to Fragment; an index outside the list throws from get.
    return (Fragment)this.fragment.fragments.get(paramInt);
  }
}
