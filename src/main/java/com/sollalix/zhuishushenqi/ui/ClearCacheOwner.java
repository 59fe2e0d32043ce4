package com.sollalix.zhuishushenqi.ui;

/** Hands the cache-size refresh to the main thread. */
final class ClearCacheOwner implements Runnable {
    final ClearCacheWorker parent;

    ClearCacheOwner(ClearCacheWorker parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.runOnUiThread(new ClearCacheUpdateTask(this));
    }
}
