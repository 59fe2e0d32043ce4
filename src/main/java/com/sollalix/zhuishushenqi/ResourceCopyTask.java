package com.sollalix.zhuishushenqi;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerStorage;

import java.io.File;

final class ResourceCopyTask implements Runnable {

    ResourceCopyTask(MyApplication application) {
    }

    @Override
    public final void run() {
        // 本地目录不存在且讯飞目录非空时，复制到本地目录
        if (c.q() && !c.G(SpeakerStorage.localDir) && c.G(SpeakerStorage.iflytekDir) && c
                .g(new File(SpeakerStorage.iflytekDir)) != 0) {
            c.z(SpeakerStorage.localDir);
            c.m(SpeakerStorage.iflytekDir, SpeakerStorage.localDir);
        }
    }
}
