/*
 * Closes the bottom sheet, then opens the chapter and character offset held in the activity's
 * cloud reading record.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

/**
 * 底部弹层中跳转到阅读记录位置的点击监听
 */
final class JumpSheetClickListener implements View.OnClickListener {
    private CartoonReaderActivity activity;
    private com.cocosw.bottomsheet.a_2 sheet;

    JumpSheetClickListener(CartoonReaderActivity activity, com.cocosw.bottomsheet.a_2 sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        this.sheet.dismiss();
        // cloudRecord is read without a null check, so it must be set whenever this sheet can be
        // clicked.
        int bookOrder = this.activity.cloudRecord.getBookOrder();
        int wordIndex = this.activity.cloudRecord.getWordIndex();
        this.activity.showPage(bookOrder, wordIndex);
    }
}
