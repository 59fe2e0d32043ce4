// Stand-in for the reading engine's core (a renderer is not rebuilt): the view that shows the engine's pages.
package com.peltario.zlibrary.core.view;

public interface ZLViewWidget {
    void reset();

    void repaint();

    void startManualScrolling(int x, int y, ZLViewEnums.Direction direction);

    void scrollManuallyTo(int x, int y);

    void startAnimatedScrolling(ZLViewEnums.PageIndex pageIndex, int x, int y, ZLViewEnums.Direction direction, int speed);

    void startAnimatedScrolling(ZLViewEnums.PageIndex pageIndex, ZLViewEnums.Direction direction, int speed);

    void startAnimatedScrolling(int x, int y, int speed);

    void setScreenBrightness(int percent);

    int getScreenBrightness();
}
