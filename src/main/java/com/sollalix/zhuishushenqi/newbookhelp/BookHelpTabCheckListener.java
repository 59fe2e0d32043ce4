/*
 * Moves the pager when a tab radio button is checked: rb_publish selects page 0, rb_attention
 * selects page 1, and other ids do nothing. Together with BookHelpPageChangeListener it keeps the
 * tabs and pages in step.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.RadioGroup;

import com.spriteapp.fasterreader.R;

final class BookHelpTabCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  private MyBookHelpActivity activity;

  BookHelpTabCheckListener(MyBookHelpActivity paramMyBookHelpActivity)
  {
    this.activity = paramMyBookHelpActivity;
  }

  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case R.id.rb_publish:
      this.activity.viewPager.setCurrentItem(0);
      return;
    // rb_attention has no body and falls out of the switch to the call below.
    case R.id.rb_attention:
    }
    this.activity.viewPager.setCurrentItem(1);
  }
}
