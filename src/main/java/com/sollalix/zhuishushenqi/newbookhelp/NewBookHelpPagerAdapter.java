/*
 * Feeds a ViewPager with three fixed fragments held in the activity's fragments list, each tagged
 * with the matching tab title. The constructor fills slots 0 to 2 through getFragment. It then
 * adds every fragment not yet added to the pager's container in one transaction.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;

final class NewBookHelpPagerAdapter extends ZssqFragmentPagerAdapter{
    private NewBookHelpFirstPageActivity2 activity = null;

    @Override
    public final int getCount() {
        return 3;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.activity.fragments.get(position);
    }

    @Override
    protected final String getFragmentTag(int position) {
        return this.activity.tabTitles[position];
    }

    public NewBookHelpPagerAdapter(NewBookHelpFirstPageActivity2 activity, FragmentManager fm)
    {
        super(fm);

        this.activity = activity;

        // add(index, element) inserts rather than replaces, so getItem's positions 0 to 2 line up
        // only when the list starts empty.
        activity.fragments.add(0, NewBookHelpFirstPageActivity2.getFragment(activity, 0));
        activity.fragments.add(1, NewBookHelpFirstPageActivity2.getFragment(activity, 1));
        activity.fragments.add(2, NewBookHelpFirstPageActivity2.getFragment(activity, 2));

        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < 3; i++) {
            Fragment fragment = (Fragment)this.activity.fragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(this.activity.viewPager.getId(), fragment,
                    this.activity.tabTitles[i]);
            }
        }
        // executePendingTransactions runs the commit at once, so the fragments are attached when
        // the constructor returns. Nothing is committed when all three were already added.
        if (!transaction.isEmpty()) {
            transaction.commit();
            fm.executePendingTransactions();
        }
    }
}
