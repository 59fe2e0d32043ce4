/*
 * Copies the speech resource directory from iflytekDir to localDir on first need. This happens
 * only when external storage is mounted, localDir does not exist yet, and iflytekDir exists and
 * contains at least one file. localDir is created before the copy, so once it exists later runs
 * skip the copy and never refill an incomplete local directory.
 */
package com.sollalix.zhuishushenqi;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerStorage;

import java.io.File;

final class ResourceCopyTask implements Runnable {

    ResourceCopyTask(MyApplication application) {
    }

    @Override
    public final void run() {
        // 本地目录不存在且讯飞目录非空时，复制到本地目录
        if (PreferenceUtil.isExternalStorageMounted() && !PreferenceUtil.exists(SpeakerStorage.localDir) && PreferenceUtil.exists(SpeakerStorage.iflytekDir) && PreferenceUtil
                .countFiles(new File(SpeakerStorage.iflytekDir)) != 0) {
            PreferenceUtil.makeDirs(SpeakerStorage.localDir);
            PreferenceUtil.copyDirectory(SpeakerStorage.iflytekDir, SpeakerStorage.localDir);
        }
    }
}
