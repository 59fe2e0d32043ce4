/*
 * Timer task that EpubReaderHost fires after refreshInterval without a page change. It cancels the
 * progress and idle tasks and sets idlePaused, so the next page change restarts both.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.util.LogUtils;

import java.util.TimerTask;

// Idle pause task
final class IdlePauseTask extends TimerTask {
    private EpubReaderHost owner;

    IdlePauseTask(EpubReaderHost host) {
        owner = host;
    }

    @Override
    public final void run() {
        LogUtils.debug("devTAG@@@@", "10秒没动暂停了。。。");
        if (owner.progressTask != null) owner.progressTask.cancel();
        if (owner.idleTask != null) owner.idleTask.cancel();
        owner.idlePaused = true;
    }
}
