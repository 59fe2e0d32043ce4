package com.sollalix.zhuishushenqi.reader.cartoon;

/** A chapter was chosen from a table of contents. */
public interface IndexSelectListener {

    void onIndexSelected(int index);
}
