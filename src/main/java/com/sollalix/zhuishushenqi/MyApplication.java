package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.app.Application;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static boolean hasEnteredBackground;
    public static boolean hongBaoRequested;
    public static boolean umengAnalyticsEnabled = true;
    /** Send this device's bookshelf to the account right after sign-in. */
    public static boolean syncOnLogin;
    /** Price of the plan last sent to a pay SDK (NewChargeActivity.purchase), reported with the pay event. */
    public static float lastChargePrice;
    // the id of the H5 page the store tab last jumped from
    public static String h5PageId;

    /** The monthly plan being paid; set by whoever starts a monthly payment, may stay null. */
    public MonthChargePlan monthlyInfo;

    // account and money
    /** The charge screen was left: screens showing the balance reload it once. */
    public static boolean returnedFromRecharge;
    /** A monthly subscription was opened in this run. */
    public static boolean monthlyOpened;
    /** Where the monthly payment under way was started from (MonthlyPayHelper.pay), null for a plain charge. */
    public String chargeOrigin;
    // text reader and batch purchase
    /** The batch-purchase screen opened the task centre: it reloads the balance on return. */
    public static boolean fromTaskCenter;
    /** A reader advert was tapped. */
    public static boolean advertClicked;
    /** The A/B experiment groups this install is in (none unless the A/B service puts it in one). */
    public static java.util.Set<String> experimentFlags = new java.util.HashSet<>();

    int startedActivityCount;
    Activity foregroundActivity;
    WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private Account account;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppConfig's static init reads the instance, so it is set before anything else runs.
        instance = this;
        account = new Gson().fromJson(PreferenceUtil.getString(this, "account", "null"), Account.class);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this, getApplicationInfo().processName));
        new AppInitThread(this).start();
        com.umeng.a.b.setOnlineConfigureListener(new ApiConfigCallback(this));
        com.umeng.a.b.updateOnlineConfig(this);
        com.zenririo.comicsreader.config.app.ComicsReaderConfig.initComicsReader(this);
    }

    static void runBackgroundInit(MyApplication application) {
        new ResourceCopyTask(application).run();
        new UmengSamplingTask(application).run();
    }

    // comic reader
    /** A comic batch purchase is under way. */
    public static boolean isCartoonBuyPending;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        com.zenririo.comicsreader.config.app.ComicsReaderConfig.TrimMemory(level);
    }

    /** The read mode a book without a record opens in. */
    public int getDefaultReadMode() {
        return PreferenceUtil.getInt(this, "default_read_mode", 0);
    }

    public Account getAccount() {
        return account;
    }

    /** Keeps the signed-in account, in memory and in prefs. */
    public void setAccount(Account account) {
        this.account = account;
        PreferenceUtil.putString(this, "account", new Gson().toJson(account));
    }

    public void clearAccount() {
        setAccount(null);
    }

    // shared screens
    /** Id of the H5 page an H5 page last asked to open. */
    public static String h5EntityId;
    private final List<String> downloadingUrls = new ArrayList<>();

    /** Addresses of the files handed to the download manager. */
    public List<String> getDownloadingUrls() {
        return downloadingUrls;
    }

    // welfare centre
    /** What the daily-share task shares, kept when the task list is built. */
    private com.sollalix.zhuishushenqi.model.ShareBean share;

    public void setShare(com.sollalix.zhuishushenqi.model.ShareBean share) {
        this.share = share;
    }

    public com.sollalix.zhuishushenqi.model.ShareBean getShareBean() {
        return share;
    }

    // EPUB reader
    private com.sollalix.zhuishushenqi.model.BookInfo currentBookInfo;

    /** The book whose detail screen opened the reader. */
    public com.sollalix.zhuishushenqi.model.BookInfo getCurrentBookInfo() {
        return currentBookInfo;
    }

    public void setCurrentBookInfo(com.sollalix.zhuishushenqi.model.BookInfo book) {
        currentBookInfo = book;
    }
}
