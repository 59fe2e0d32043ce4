/*
 * Treats each reported value as a byte count. It converts it to megabytes, stores it on the
 * activity, and shows it on the download button in red with all compound drawables removed.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.spriteapp.fasterreader.R;

import java.text.DecimalFormat;

/**
 * 下载大小监听 — 更新按钮文字和图标
 */
final class DownloadProgressListener implements ProgressCallback {
    private CartoonReaderDownLoadActivity activity;

    DownloadProgressListener(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int progress) {
        // Two divisions by 1024 give megabytes: 5,242,880 becomes 5.0, which the pattern "##0.00"
        // renders as "5.00" inside the button label.
        this.activity.downloadedMb = progress / 1024.0F / 1024.0F;
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String formatted = decimalFormat.format(this.activity.downloadedMb);
        this.activity.downloadButton.setText("下载(" + formatted + "M)");
        this.activity.downloadButton.setTextColor(
                this.activity.getResources().getColor(R.color.red_text_color));
        this.activity.downloadButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
