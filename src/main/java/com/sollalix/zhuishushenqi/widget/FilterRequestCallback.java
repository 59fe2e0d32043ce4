package com.sollalix.zhuishushenqi.widget;

/** Told when the user, not the code, has changed a search field's text. */
public interface FilterRequestCallback {
    void onRefresh();
}
