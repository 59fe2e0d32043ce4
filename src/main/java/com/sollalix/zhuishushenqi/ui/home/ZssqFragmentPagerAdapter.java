/*
 * Lets a ViewPager show fragments that survive paging. Pages leaving the window are detached
 * rather than removed, so the FragmentManager keeps them and they are found again by tag. All
 * changes from one pager update go into one transaction, which finishUpdate commits.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager over fragments kept by tag (getFragmentTag): a page whose fragment the manager holds
 * is attached again, otherwise getItem's fragment is added under the tag.
 */
public abstract class ZssqFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by the first instantiateItem or destroyItem of an update, and set back to null
     * once committed.
     */
    private FragmentTransaction transaction;

    public ZssqFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    /**
     * Each position needs its own stable tag; two positions sharing a tag would get the same
     * fragment.
     */
    protected abstract String getFragmentTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag(position));
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            // getItem runs only when the manager holds no fragment under the tag, so a fragment
            // the manager already holds is reused instead.
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, getFragmentTag(position));
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committing now, with state loss allowed, applies the pending changes at once, even
            // after the activity's state has been saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
