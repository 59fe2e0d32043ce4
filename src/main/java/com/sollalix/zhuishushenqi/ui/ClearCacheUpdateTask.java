/*
 * Runnable that hides the cache loading view and shows the disk cache size, formatted as readable
 * file-size text, on the activity reached through owner.parent.parent.
 */
package com.sollalix.zhuishushenqi.ui;

import android.text.format.Formatter;

import com.zenririo.comicsreader.config.app.ComicsReaderConfig;

final class ClearCacheUpdateTask implements Runnable {
    private ClearCacheOwner owner;
    
    ClearCacheUpdateTask(ClearCacheOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // 8 is View.GONE and 0 is View.VISIBLE; these calls touch views, so the task must run on
        // the UI thread.
        owner.parent.parent.activity.cacheLoadingView.setVisibility(8);
        owner.parent.parent.activity.cacheSizeText.setVisibility(0);
        owner.parent.parent.activity.cacheSizeText.setText(Formatter.formatFileSize(owner.parent.parent.activity, ComicsReaderConfig.getDiskCacheSize()));
    }
}
