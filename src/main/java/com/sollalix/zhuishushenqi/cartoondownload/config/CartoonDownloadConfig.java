package com.sollalix.zhuishushenqi.cartoondownload.config;

import com.sollalix.zhuishushenqi.MyApplication;

import java.io.File;

/** Where downloaded comic pages are kept: rootPath + bookId/chapterIndex/pageFile. */
public class CartoonDownloadConfig {
    public static String rootPath = MyApplication.getInstance().getFilesDir() + File.separator + "cartoon" + File.separator;
}
