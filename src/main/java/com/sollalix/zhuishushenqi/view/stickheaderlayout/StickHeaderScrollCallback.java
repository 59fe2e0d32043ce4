package com.sollalix.zhuishushenqi.view.stickheaderlayout;

/** The scrolling of the list inside a PlaceHoderHeaderLayout. */
public interface StickHeaderScrollCallback {

    void onScrollStateChanged(int scrollState);

    void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
