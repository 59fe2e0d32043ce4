package com.sollalix.zhuishushenqi.reader.cartoon;

/** The size in bytes of the chapters chosen for download. */
interface ProgressCallback {

    void onProgress(int bytes);
}
