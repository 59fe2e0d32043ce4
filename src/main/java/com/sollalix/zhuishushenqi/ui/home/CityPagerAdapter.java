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
    // Each new adapter appends one more page, with an empty argument, to the fragment's shared
    // list.
    this.fragment = paramHomeCityFragment;
    paramHomeCityFragment.fragments.add(HomeCityPageFragment.newInstance(""));
  }

  @Override
  public final int getCount()
  {
    // The count is read live from the fragment's list, so it is at least 1 after construction.
    return this.fragment.fragments.size();
  }

  @Override
  public final Fragment getItem(int paramInt)
  {
    return (Fragment)this.fragment.fragments.get(paramInt);
  }
}
