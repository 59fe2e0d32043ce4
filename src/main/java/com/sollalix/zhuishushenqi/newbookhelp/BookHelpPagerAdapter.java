/*
 * Supplies the two fragments of the user's book-help screen to the pager from the activity's
 * fragments list. The constructor fills that list from getFragment(0) and getFragment(1) and adds
 * any fragment not yet added to the pager's container, tagged with its tab title. getItem and
 * getFragmentTag therefore rely on fragments and tabTitles holding entries at indices 0 and 1.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

final class BookHelpPagerAdapter extends ZssqFragmentPagerAdapter
{
  private MyBookHelpActivity activity;

  public BookHelpPagerAdapter(MyBookHelpActivity paramMyBookHelpActivity, FragmentManager paramFragmentManager)
  {
    super(paramFragmentManager);
    this.activity = paramMyBookHelpActivity;
    // Inserted at indices 0 and 1, so any items already in the list are shifted back rather than
    // replaced.
    paramMyBookHelpActivity.fragments.add(0, paramMyBookHelpActivity.getFragment(0));
    paramMyBookHelpActivity.fragments.add(1, paramMyBookHelpActivity.getFragment(1));
    FragmentTransaction localFragmentTransaction = paramFragmentManager.beginTransaction();
    int i = 0;
    while (i < 2)
    {
      Object localObject = (Fragment)paramMyBookHelpActivity.fragments.get(i);
      // Fragments already added to the manager are skipped, so none is added twice.
      if (!((Fragment)localObject).isAdded())
        localFragmentTransaction.add(paramMyBookHelpActivity.viewPager.getId(), (Fragment)localObject, paramMyBookHelpActivity.tabTitles[i]);
      i++;
    }
    // Commits only when something was added, and executePendingTransactions applies it immediately
    // rather than later.
    if (!localFragmentTransaction.isEmpty())
    {
      localFragmentTransaction.commit();
      paramFragmentManager.executePendingTransactions();
    }
  }

  public final int getCount()
  {
    return 2;
  }

  public final Fragment getItem(int paramInt)
  {
    return (Fragment)this.activity.fragments.get(paramInt);
  }

  protected final String getFragmentTag(int paramInt)
  {
    return this.activity.tabTitles[paramInt];
  }
}
