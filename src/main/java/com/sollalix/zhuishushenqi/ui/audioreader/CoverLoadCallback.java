package com.sollalix.zhuishushenqi.ui.audioreader;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

/** Shows the loaded cover in the player's turning disc; a failed cover leaves the disc as it is. */
final class CoverLoadCallback implements ImageLoadCallback {
    private final AudioReaderBookPlayFragment fragment;

    CoverLoadCallback(AudioReaderBookPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object bitmap) {
        if (bitmap != null) {
            fragment.coverView.setImageBitmap((Bitmap) bitmap);
        }
    }

    @Override
    public void onFailure(Object result) {
    }
}
