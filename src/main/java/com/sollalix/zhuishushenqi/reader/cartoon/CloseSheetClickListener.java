/*
 * Click handler whose only action is to dismiss the bottom sheet passed to its constructor, on any
 * click of the view it is attached to.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

/**
 * 关闭底部弹层点击监听
 */
final class CloseSheetClickListener implements View.OnClickListener {
    private com.cocosw.bottomsheet.a_2 sheet;

    CloseSheetClickListener(CartoonReaderActivity activity,
                            com.cocosw.bottomsheet.a_2 sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        this.sheet.dismiss();
    }
}
