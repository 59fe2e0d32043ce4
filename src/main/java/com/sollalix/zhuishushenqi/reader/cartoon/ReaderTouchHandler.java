package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.MotionEvent;

import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ReaderMode;

/**
 * Taps on the pages: the middle third opens or closes the menu; in page mode the left third turns
 * back and the right third forward. While the menu is open any tap closes it.
 */
final class ReaderTouchHandler {
    private final CartoonReaderActivity activity;
    private final ComicsReaderManager manager;
    private final MenuLayout menu;

    ReaderTouchHandler(CartoonReaderActivity activity, ComicsReaderManager manager, MenuLayout menu) {
        this.activity = activity;
        this.manager = manager;
        this.menu = menu;
    }

    boolean handleTap(MotionEvent event) {
        if (menu.isShowing()) {
            menu.hideMenu();
            return true;
        }
        int width = activity.rootView.getWidth();
        boolean pageMode = manager.getSetting() != null && manager.getSetting().getReaderMode() == ReaderMode.MODE_VIEWPAGER;
        if (pageMode && event.getX() < width / 3f) {
            manager.onPreviousPager();
        } else if (pageMode && event.getX() > width * 2 / 3f) {
            manager.onNextPager();
        } else {
            menu.showMenu();
        }
        return true;
    }
}
