/*
 * Refreshes the download activity's list, passing false, and catches any exception so none
 * propagates out of run.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * 刷新下载列表
 */
final class RefreshListRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;

    RefreshListRunnable(CartoonReaderDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.refreshList(false);
        } catch (Exception e) {
        }
    }
}
