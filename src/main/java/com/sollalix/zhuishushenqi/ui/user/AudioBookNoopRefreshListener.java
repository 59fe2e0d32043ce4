package com.sollalix.zhuishushenqi.ui.user;

import com.handmark.pulltorefresh.library.j;

/**
 * Listener whose callback does nothing. The fragment argument is not kept.
 */
final class AudioBookNoopRefreshListener implements j {
    AudioBookNoopRefreshListener(AudioBookListFragment audioBookListFragment) {
    }

    @Override
    public final void a() {
    }
}
