/*
 * Supplies the two pages of the player screen, the play fragment and the history list. The
 * constructor looks each fragment up by the same tag getFragmentTag returns, "player" or
 * "history", reusing it when found and creating it otherwise. Both are appended to
 * activity.fragments, which getItem reads at indexes 0 and 1, so that list must be empty before
 * construction.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

import java.util.List;

final class PlayerPagerAdapter extends ZssqFragmentPagerAdapter
{
  private AudioReaderBookPlayActivity activity;
  private String[] tabTitles = { "player", "history" };

  public PlayerPagerAdapter(AudioReaderBookPlayActivity activity, FragmentManager manager)
  {
    super(manager);
    this.activity = activity;
    List localFragments = this.activity.fragments;
    String playerTag = this.tabTitles[0];
    AudioReaderBookPlayFragment playerFragment = (AudioReaderBookPlayFragment)this.activity.getSupportFragmentManager().findFragmentByTag(playerTag);
    if (playerFragment == null) {
      playerFragment = new AudioReaderBookPlayFragment();
    }
    localFragments.add(playerFragment);
    String historyTag = this.tabTitles[1];
    AudioReaderHistroyListFragment histroyListFragment = (AudioReaderHistroyListFragment)this.activity.getSupportFragmentManager().findFragmentByTag(historyTag);
    if (histroyListFragment == null) {
      histroyListFragment = new AudioReaderHistroyListFragment();
    }
    localFragments.add(histroyListFragment);

    FragmentTransaction trans = manager.beginTransaction();
    if (!trans.isEmpty())
    {
      trans.commit();
      manager.executePendingTransactions();
    }
  }

  @Override
  public final Fragment getItem(int position)
  {
    // Positions other than 0 and 1 yield null; getCount keeps the pager within them.
    Fragment fragment = null;
    switch (position) {
      case 0:
        fragment = (Fragment)this.activity.fragments.get(0);
        break;
      case 1:
        fragment = (Fragment)this.activity.fragments.get(1);
    }
    return fragment;
  }

  @Override
  protected final String getFragmentTag(int position)
  {
    // Indexes tabTitles directly, so a position above 1 throws.
    return this.tabTitles[position];
  }

  @Override
  public final int getCount()
  {
    return 2;
  }
}
