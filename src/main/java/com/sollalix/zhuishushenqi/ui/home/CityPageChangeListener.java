/*
 * Receives the city pager's scroll and selection callbacks and performs no work in any of them;
 * the constructor keeps no reference to the fragment it is given.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.view.ViewPager;

final class CityPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  CityPageChangeListener(HomeCityFragment paramHomeCityFragment)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
  }
}
