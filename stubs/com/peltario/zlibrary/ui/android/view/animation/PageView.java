// Stand-in for the reading engine's core (a renderer is not rebuilt): what a page animation draws its pages from.
package com.peltario.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;

import com.peltario.zlibrary.core.view.ZLViewEnums;

public interface PageView {
    Bitmap getBitmap(ZLViewEnums.PageIndex index);
}
