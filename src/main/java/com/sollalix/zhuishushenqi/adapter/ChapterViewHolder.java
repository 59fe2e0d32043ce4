/*
 * Holds the views of one chapter cell in the download grid, together with a checked flag.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one cartoon_download_item cell. */
final class ChapterViewHolder {
    View root;
    ImageView freeFlag;
    ImageView downloadingFlag;
    ImageView pauseButton;
    TextView titleView;
    boolean checked;
}
