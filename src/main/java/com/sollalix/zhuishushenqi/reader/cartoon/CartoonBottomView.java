package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** The status line under the pages: chapter title, page n/N, time and battery. */
final class CartoonBottomView extends TextView {

    CartoonBottomView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setTextSize(11);
        setPadding(12, 4, 12, 4);
    }

    void setViewData(String chapterTitle, String progress, String time, String battery, int digitsOfPage) {
        setText(chapterTitle + "  " + progress + "  " + time + "  " + battery);
    }
}
