/*
 * Pager adapter that takes its tab count, tags and fragments from SimpleTabActivity. The
 * constructor creates one fragment per tab into activity.fragments. It then adds every fragment
 * not yet attached to the view pager's container in a single transaction, tagged with its tab tag,
 * and runs that transaction at once. The remaining methods read the same activity arrays by
 * position.
 */
package com.sollalix.zhuishushenqi.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

final class SimpleTabPagerAdapter extends ZssqFragmentPagerAdapter {
    private SimpleTabActivity activity;

    public SimpleTabPagerAdapter(SimpleTabActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);

        this.activity = activity;

        int i;
        // add(i, …) inserts rather than replaces, so any earlier entries move past tabCount and
        // get(position) still returns the fragments created here.
        for (i = 0; i < activity.tabCount; i++) {
            activity.fragments.add(i, activity.createFragment(i));
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (i = 0; i < activity.tabCount; i++) {
            Fragment fragment = (Fragment) activity.fragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(activity.viewPager.getId(), fragment, activity.tabTags[i]);
            }
        }
        // Commits only when something was added. executePendingTransactions runs the adds
        // immediately, before the pager asks for its items.
        if (!transaction.isEmpty()) {
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected final String getFragmentTag(int position) {
        return activity.tabTags[position];
    }

    @Override
    public final int getCount() {
        return activity.tabCount;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return activity.tabTags[position];
    }
}
