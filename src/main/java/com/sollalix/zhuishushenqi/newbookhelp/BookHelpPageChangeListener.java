/*
 * Keeps the tab radio group in step with the pager: page 0 checks rb_publish and page 1 checks
 * rb_attention. Any other page index leaves the group alone.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.v4.view.ViewPager;

import com.spriteapp.fasterreader.R;

final class BookHelpPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  private MyBookHelpActivity activity;

  BookHelpPageChangeListener(MyBookHelpActivity paramMyBookHelpActivity)
  {
    this.activity = paramMyBookHelpActivity;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public final void onPageSelected(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.activity.tabGroup.check(R.id.rb_publish);
      return;
    // Case 1 has no body and falls out of the switch to the check below.
    case 1:
    }
    this.activity.tabGroup.check(R.id.rb_attention);
  }
}
