package com.sollalix.zhuishushenqi.reader.cartoon;

/** A chapter picked by its index (0 is the first). */
public interface IndexSelectListener {
    void onIndexSelected(int index);
}
