/*
 * When it fires, it cancels the activity's flip and save tasks if they exist and sets pendingFlip.
 * ReaderEventListener.onPagerChanged checks that flag on the next page change and starts the flip
 * timer again.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.util.LogUtils;

import java.util.TimerTask;

/**
 * 空闲暂停定时任务
 */
final class IdlePauseTimerTask extends TimerTask {
    private CartoonReaderActivity activity;

    IdlePauseTimerTask(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LogUtils.debug("chengTAG@@@@", "10秒没动暂停了。。。");
        if (this.activity.flipTask != null) {
            this.activity.flipTask.cancel();
        }
        if (this.activity.saveTask != null) {
            this.activity.saveTask.cancel();
        }
        this.activity.pendingFlip = true;
    }
}
