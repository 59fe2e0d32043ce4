/*
 * Feeds AudiobookCategoryActivity's ViewPager with one page per entry of the kinds array, titled
 * by that entry; each page is a new AudioBookListFragment that gets its position through the
 * "index" argument.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sollalix.zhuishushenqi.ui.user.AudioBookListFragment;

/** The audiobook kinds' tabs; each page gets its tab index as the argument "index". */
final class AudiobookCategoryPagerAdapter extends FragmentPagerAdapter {
    private final String[] kinds;

    AudiobookCategoryPagerAdapter(FragmentManager manager, String[] kinds) {
        super(manager);
        this.kinds = kinds;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so the
     * fragment has to rebuild itself from its arguments, not from state held here.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("index", position);
        Fragment fragment = new AudioBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return kinds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return kinds[position];
    }
}
