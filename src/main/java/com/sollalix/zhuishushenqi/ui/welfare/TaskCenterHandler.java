package com.sollalix.zhuishushenqi.ui.welfare;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Reloads the task centre on message 0, which onTaskDoneEvent sends for a ReloadEvent.
 */
final class TaskCenterHandler extends Handler {
    private TaskCenterActivity activity;

    TaskCenterHandler(TaskCenterActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            activity.loadTaskData();
        }
    }
}
