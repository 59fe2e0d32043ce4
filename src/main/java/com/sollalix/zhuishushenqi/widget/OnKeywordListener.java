package com.sollalix.zhuishushenqi.widget;

/** Told which word of a word panel was tapped. */
public interface OnKeywordListener {
    void onWordSelected(String word);
}
