package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import java.util.List;

/** The tags a TagFlowLayout shows, and the view of each. */
public abstract class TagAdapter {

    final List<?> items;

    public TagAdapter(List<?> items) {
        this.items = items;
    }

    public abstract android.view.View createTagView(DXFlowlayout parent, int position, Object item);
}
