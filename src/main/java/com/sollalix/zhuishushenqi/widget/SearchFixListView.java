package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of live search prompts under a search field. */
public class SearchFixListView extends ListView {

    public SearchFixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
