/*
 * Holds the app's storage paths and page URLs as static fields, all built once in the static
 * initializer the first time the class is used. Paths are built from the external storage root.
 * Most URLs are built from AnalyticsHelper.getH5BaseUrl() and a client id read through
 * MyApplication.getInstance(), so the application instance must be ready before this class is
 * first touched. URLs containing %s are templates for String.format, and those ending in "token="
 * expect the caller to append a token. Every value is captured at class load, so later changes to
 * the base URL, client id or pay channel are not picked up.
 */
package com.sollalix.zhuishushenqi;

import android.os.Environment;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.File;

public final class AppConfig {

    public static final String  exclusiveListUrl;// 专属列表
    public static final String  exploreUrl;//探索
    public static final String  cartoonUrl;// 动漫
    public static final String  rankingUrl;
    public static final String  categoryUrl;
    public static final String  bookListUrl;
    public static final String  monthlyMaleUrl;
    public static final String  monthlyFemaleUrl;
    public static final String  originalMaleUrl;
    public static final String  originalFemaleUrl;
    public static       String  clientId;
    public static final Long    pushAppId;
    public static final String  storageRoot;            // 外部存储根目录
    public static final String  storageRootAlias;
    public static final String  storageRootAlias2;
    public static final String  bookDir;
    public static final String  searchHistoryDir;            // 搜索历史
    public static final String  bookHelpSearchHistoryDir;        // 书荒搜索历史
    public static final String  hotSearchHistoryDir;            // 热点搜索历史
    public static final String  downloadDir;
    public static final String  imageCacheDir;
    public static final String  logDir;
    public static final String  tempDir;
    public static final String  sdCardDir;
    public static final String  externalStorageRoot;        //固定手机内存卡根目录
    public static final String  chapterKeysDir;
    public static final String  chapterEpubDir;            //小说缓存目录
    public static final String  shareDir;                //分享目录
    public static final String  monthChapterDir;           //包月缓存目录
    public static final String  monthNewUserChapterDir;   //新用户包月缓存目录
    public static final String  monthEpubDir;           //包月章节缓存目录
    public static final String  orderNewUserDir;           //新用户预购章节缓存目录
    public static final String  categoryLevelDir;           //分类等级缓存目录
    public static final String  agreementUrl;                //协议
    public static final String  vipDescC1Url;        //VIP章节说明
    public static final String  vipDescC2Url;        //VIP章节说明
    public static final String  vipDescC3Url;        //VIP章节说明
    public static final String  vipDescC4Url;        //VIP章节说明
    public static final String  payUrl;                //充值单页面
    public static final String  monthlyPayUrl;        //包月充值单页面
    public static String cameraDir;
    /**
     * 300000 ms is 5 × 60 × 1000, which is five minutes; the field is not final, so it can be
     * changed at run time.
     */
    public static int refreshIntervalMillis = 300000;
    public static String onlineParamTimeStampKey = "onlineParamTimeStamp";
    public static final String rewardHomeUrl;
    public static final String rewardAppDialogUrl;

    static {
        // Read once when the class loads; every path below is built from this one value.
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

        storageRootAlias = storageRoot + "";
        storageRootAlias2 = storageRoot + "";

        new StringBuilder().append(storageRoot).append("");
        // With a root of /storage/emulated/0 this becomes
        // /storage/emulated/0/ZhuiShuShenQi/Month/Chapteys.
        monthChapterDir = storageRoot + "/ZhuiShuShenQi/Month/Chapteys";
        // This directory sits inside monthChapterDir, so deleting the parent also removes the
        // new-user chapters.
        monthNewUserChapterDir = storageRoot + "/ZhuiShuShenQi/Month/Chapteys/NewUser";
        chapterEpubDir = storageRoot + "/ZhuiShuShenQi/Chapteys/Epub";
        monthEpubDir = storageRoot + "/ZhuiShuShenQi/Month/Chapteys/Epub";
        orderNewUserDir = storageRoot + "/ZhuiShuShenQi/Chapteys/Order/NewUser";
        bookDir = storageRoot + "";
        downloadDir = storageRoot + "";
        imageCacheDir = storageRoot + "";
        new StringBuilder().append(storageRoot).append("");
        logDir = storageRoot + "";
        tempDir = storageRoot + "";
        // The history directories end in a slash, unlike the chapter directories, so a file name
        // can be appended directly.
        searchHistoryDir = storageRoot + "/ZhuiShuShenQi/SearchHistory/";
        bookHelpSearchHistoryDir = storageRoot + "/ZhuiShuShenQi/BookHelpSearchHistory/";
        hotSearchHistoryDir = storageRoot + "/ZhuiShuShenQi/HotSearchHistory/";
        categoryLevelDir = storageRoot + "/ZhuiShuShenQi/CategoryLevel/";
        chapterKeysDir = storageRoot + "";
        new StringBuilder().append(storageRoot).append("/ZhuiShuShenQi/Chapter/keys");
        // Must be assigned before the URLs below: string concatenation turns a null clientId into
        // the text "null" inside every URL.
        clientId = UserSession.getClientId(MyApplication.getInstance());
        exclusiveListUrl = AnalyticsHelper.getH5BaseUrl() + "/exclusive/list?platform=android&version=4&clientId=" + clientId;
        // Fill the t parameter with String.format(exploreUrl, value) before use; the same applies
        // to every template containing %s.
        exploreUrl = AnalyticsHelper.getH5BaseUrl() + "/explore?t=%s&platform=android&version=5&clientId=" + clientId;
        cartoonUrl = AnalyticsHelper.getH5BaseUrl() + "/cartoon?t=%s&platform=android&version=4&clientId=" + clientId;
        rankingUrl = AnalyticsHelper.getH5BaseUrl() + "/ranking?t=%s&platform=android&version=4&clientId=" + clientId;
        categoryUrl = AnalyticsHelper.getH5BaseUrl() + "/category?t=%s&platform=android&version=4&clientId=" + clientId;
        bookListUrl = AnalyticsHelper.getH5BaseUrl() + "/booklist?t=%s&platform=android&version=4&clientId=" + clientId;
        monthlyMaleUrl = AnalyticsHelper.getH5BaseUrl() + "/monthly?platform=android&gender=male&version=4&clientId=" + clientId;
        monthlyFemaleUrl = AnalyticsHelper.getH5BaseUrl() + "/monthly?platform=android&gender=female&version=4&clientId=" + clientId;
        originalMaleUrl = AnalyticsHelper.getH5BaseUrl() + "/original?platform=android&gender=male&version=4&clientId=" + clientId;
        // The name parameter, c1 to c4, is the only part that differs between the four VIP
        // description URLs.
        vipDescC1Url = AnalyticsHelper.getH5BaseUrl() + "/vip/descption?name=c1&clientId=" + clientId;
        vipDescC2Url = AnalyticsHelper.getH5BaseUrl() + "/vip/descption?name=c2&clientId=" + clientId;
        vipDescC3Url = AnalyticsHelper.getH5BaseUrl() + "/vip/descption?name=c3&clientId=" + clientId;
        vipDescC4Url = AnalyticsHelper.getH5BaseUrl() + "/vip/descption?name=c4&clientId=" + clientId;
        originalFemaleUrl = AnalyticsHelper.getH5BaseUrl() + "/original?platform=android&gender=female&version=4&clientId=" + clientId;
        new StringBuilder().append(AnalyticsHelper.getH5BaseUrl()).append("/mobilebind?token=");
        // Unlike the other page URLs, this one carries no client id.
        agreementUrl = AnalyticsHelper.getH5BaseUrl() + "/agreement.html";
        sdCardDir = storageRoot + "";
        pushAppId = 2882303761517537982L;
        //固定手机内存卡根目录
        externalStorageRoot = Environment.getExternalStorageDirectory() + "";
        //固定手机内存卡照相机目录
        cameraDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // Format the t value first and then append the token, so that a % in the token is not read
        // as a format specifier.
        rewardHomeUrl = AnalyticsHelper.getH5BaseUrl() + "/public/reward/home.html?t=%s&platform=android&version=4&token=";
        rewardAppDialogUrl = AnalyticsHelper.getH5BaseUrl() + "/public/reward/home.html?t=%s&platform=android&version=4&from=appDialog&token=";
        // This directory sits directly under the storage root rather than inside the app's folder,
        // and it ends in a slash.
        shareDir = Environment.getExternalStorageDirectory() + "/share/";
        // The pay channel is read from UserSession when the class loads; the token is left for the
        // caller to append.
        payUrl = "https://m.reader.example/publicPay?productType=normal&payChannel=" + UserSession.payChannel + "&platform=android&token=";
        monthlyPayUrl = "https://m.reader.example/publicPay?productType=monthly&payChannel=" + UserSession.payChannel + "&platform=android&token=";
    }
}
