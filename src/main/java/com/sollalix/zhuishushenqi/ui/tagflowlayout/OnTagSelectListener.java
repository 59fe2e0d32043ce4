package com.sollalix.zhuishushenqi.ui.tagflowlayout;

/** A tag was checked or unchecked. */
public interface OnTagSelectListener {

    boolean onTagSelected(int position);
}
