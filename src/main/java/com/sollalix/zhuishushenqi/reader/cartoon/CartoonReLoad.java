package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.spriteapp.fasterreader.R;

/** Covers the reader when the book could not be loaded; its button tries again. */
final class CartoonReLoad extends FrameLayout {
    private ReloadCallback callback;

    CartoonReLoad(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cartoon_reload_layout, this);
        findViewById(R.id.cartoon_reload_btn).setOnClickListener(v -> callback.onRetry());
    }

    void setReLoadListener(ReloadCallback callback) {
        this.callback = callback;
    }
}
