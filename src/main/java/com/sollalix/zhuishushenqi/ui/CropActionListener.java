package com.sollalix.zhuishushenqi.ui;

/**
 * The title bar's "使用" action: saves the crop and returns it to the caller.
 */
final class CropActionListener implements SingleActionCallback {
    private CropPhotoActivity activity;

    CropActionListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        CropPhotoActivity.saveCroppedPhoto(this.activity);
    }
}
