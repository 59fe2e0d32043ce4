/*
 * Ignores the last-item-visible callback of a pull-to-refresh list; the constructor takes the
 * fragment but keeps nothing.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AudioBookNoopRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    AudioBookNoopRefreshListener(AudioBookListFragment audioBookListFragment) {
    }

    @Override
    public final void onLastItemVisible() {
    }
}
