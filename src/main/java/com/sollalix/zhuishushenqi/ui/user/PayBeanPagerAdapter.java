/*
 * Supplies PayBeanActivity's ViewPager with a fixed set of three fragments, titled from the
 * activity's titles array. The constructor builds the fragments, stores them in the activity's
 * fragments list and attaches any not yet added to the FragmentManager. getItem, getPageTitle and
 * getFragmentTag then read by position from that same list and array.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

final class PayBeanPagerAdapter extends ZssqFragmentPagerAdapter {
    private PayBeanActivity activity;

    public PayBeanPagerAdapter(PayBeanActivity paramActivity, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        this.activity = paramActivity;

        // Each fragment is inserted at its own index, so getItem(i) returns the result of
        // createFragment(i).
        paramActivity.fragments.add(0, paramActivity.createFragment(0));
        paramActivity.fragments.add(1, paramActivity.createFragment(1));
        paramActivity.fragments.add(2, paramActivity.createFragment(2));

        FragmentTransaction localFragmentTransaction = paramFragmentManager.beginTransaction();
        // Fragments the manager already holds are skipped. The others go into the pager's
        // container, tagged with their title, which is the same tag getFragmentTag returns.
        for (int i = 0; i < 3; i++) {
            Fragment localFragment = (Fragment) paramActivity.fragments.get(i);
            if (localFragment.isAdded()) continue;
            localFragmentTransaction.add(paramActivity.viewPager.getId(), localFragment, paramActivity.titles[i]);
        }
        if (!localFragmentTransaction.isEmpty()) {
            localFragmentTransaction.commit();
            // Running the pending transaction at once attaches the fragments now instead of at
            // some later point, so they are already added when the pager first reads them.
            paramFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return activity.titles[position];
    }

    @Override
    protected final String getFragmentTag(int position) {
        // Returns the same tag the constructor used when it added the fragment.
        return activity.titles[position];
    }

    @Override
    public final int getCount() {
        // Fixed at three to match the loop in the constructor; titles and fragments must hold at
        // least three entries.
        return 3;
    }
}
