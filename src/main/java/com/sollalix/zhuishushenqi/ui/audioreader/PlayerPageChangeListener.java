package com.sollalix.zhuishushenqi.ui.audioreader;

import android.support.v4.view.ViewPager;

/** Turning to the history page fills it from the stored records. */
final class PlayerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final AudioReaderBookPlayActivity activity;

    PlayerPageChangeListener(AudioReaderBookPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            ((AudioReaderHistroyListFragment) activity.fragments.get(1)).setupList();
        }
    }
}
