package com.sollalix.zhuishushenqi.reader.random;

import android.view.View;

/** Hands the back button's click to the bar's listener. */
final class ActionBarBackListener implements View.OnClickListener {
    private final ReaderRandomActionBar bar;

    ActionBarBackListener(ReaderRandomActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        ReaderRandomActionBar.dispatchButtonClick(bar, v.getId());
    }
}
