package com.sollalix.zhuishushenqi.ui;

import com.zenririo.comicsreader.config.app.ComicsReaderConfig;

/** Empties the comics' disk cache, then has the row show the size left. */
final class ClearCacheWorker implements Runnable {
    final ClearCacheClickListener parent;

    ClearCacheWorker(ClearCacheClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ComicsReaderConfig.cleanDiskCaches();
        new ClearCacheOwner(this).run();
    }
}
