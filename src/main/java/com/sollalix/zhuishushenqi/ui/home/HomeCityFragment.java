/*
 * Hosts a ViewPager whose pages come from a CityPagerAdapter built on this fragment's child
 * fragment manager, with a CityPageChangeListener that reacts to page switches. The fragment
 * registers itself on the app event bus when it is created and reports "home_city" as its page
 * key.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeCityFragment
  extends HomeFragment
{
  private ViewPager viewPager;
  /**
   * Page fragment list. It is created empty here and is not filled by any code in this class.
   */
  List<Fragment> fragments = new ArrayList();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BusProvider.getInstance().register(this);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    LayoutInflater from = inflater;
    View inflate = from.inflate(R.layout.home_city_layout, container, false);
    getActivity();
    this.viewPager = ((ViewPager)inflate.findViewById(R.id.viewpager));
    ViewPager v4 = this.viewPager;
    // The child fragment manager ties the page fragments to this fragment's lifecycle rather than
    // the activity's, so they are destroyed along with it.
    FragmentManager fragmentManager = getChildFragmentManager();
    android.support.v4.view.PagerAdapter pagerAdapter = new CityPagerAdapter(this, fragmentManager);
    v4.setAdapter(pagerAdapter);
    ViewPager viewPager1 = this.viewPager;
    viewPager1.addOnPageChangeListener(new CityPageChangeListener(this));
    return inflate;
  }
  
  @Override
  public final String getPageKey()
  {
    return "home_city";
  }
}
