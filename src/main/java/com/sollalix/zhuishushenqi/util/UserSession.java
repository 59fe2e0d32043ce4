package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.AppEventActionBean;
import com.sollalix.zhuishushenqi.util.shelf.BookShelfLoader;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user and the device facts the app sends along. The account itself is held and
 * persisted by MyApplication.
 */
public final class UserSession {

    /** Market channel of this build. */
    public static String channel = "official";
    /** Pay-channel query value of the pay pages. */
    public static String payChannel = "android";

    private UserSession() {
    }

    public static Account getAccount() {
        return MyApplication.getInstance().getAccount();
    }

    public static boolean isLoggedIn() {
        Account account = getAccount();
        return account != null && account.getToken() != null;
    }

    public static String getToken() {
        Account account = getAccount();
        return account == null ? null : account.getToken();
    }

    public static String getUserId() {
        Account account = getAccount();
        return account == null || account.getUser() == null ? null : account.getUser().getId();
    }

    // home screen
    public static boolean isNetworkUnavailable(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /** The source passed with reported events: the signed-in user's id, null when signed out. */
    public static String getEventSource() {
        return getUserId();
    }

    /** The server refused the token: the account is dropped so that the user signs in again. */
    public static void onTokenInvalid(Activity activity) {
        MyApplication.getInstance().clearAccount();
    }

    /**
     * Ads may be shown: the channel does not hide all ads and the user has no remove-ad time left
     * ("remove_ad_duration", remaining milliseconds as stored by VipInfoTask).
     */
    public static boolean isAdEnabled(Context context) {
        return !AnalyticsHelper.isHideAllAdsChannel(context)
                && PreferenceUtil.getLong(context, "remove_ad_duration", 0L) <= 0L;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getClientId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The device's IMEI, "0" when it cannot be read (never null). */
    @SuppressWarnings("deprecation")
    public static String getDeviceImei(Context context) {
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null || imei.isEmpty() ? "0" : imei;
        } catch (RuntimeException e) {
            // No READ_PHONE_STATE permission, or no phone on this device.
            return "0";
        }
    }

    /** Device id used where there is no IMEI: the Android id. */
    public static String getFallbackDeviceId() {
        return getClientId(MyApplication.getInstance());
    }

    /** MAC address of the Wi-Fi interface as "aa:bb:…", "" when there is none. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's package name. */
    public static String getAppIdentifier() {
        return MyApplication.getInstance().getPackageName();
    }

    /** The device's own IPv4 address on its active network, "" when it has none. */
    public static String getClientIp(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    /** Screen width in pixels, as text. */
    public static String getScreenWidth(Activity activity) {
        return String.valueOf(activity.getResources().getDisplayMetrics().widthPixels);
    }

    /** Screen height in pixels, as text. */
    public static String getScreenHeight(Activity activity) {
        return String.valueOf(activity.getResources().getDisplayMetrics().heightPixels);
    }

    /** The user chose to hide avatars in community lists (pref "hide_avatar", off by default). */
    public static boolean isAvatarHidden(Context context) {
        return PreferenceUtil.getBoolean(context, "hide_avatar", false);
    }

    /** A phone, as opposed to a tablet (large or extra-large screen). */
    public static boolean isPhone(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Uploads one app event (id "1" app entered, "2" app left, …) with up to six params taken
     * from "param1".."param6" of the map. The upload runs off the main thread.
     */
    public static void reportEvent(Context context, String eventId, String userOrSource, String posId, Map<String, String> params) {
        List<AppEventActionBean.Event_Record> records = new ArrayList<>();
        records.add(AppEventActionBean.initParam(userOrSource, eventId, String.valueOf(System.currentTimeMillis()), null, posId,
                params.get("param1"), params.get("param2"), params.get("param3"), params.get("param4"),
                params.get("param5"), params.get("param6")));
        final String body = AppEventActionBean.initAppEventActionParam(records, "android",
                String.valueOf(getVersionCode(context)), channel, getClientId(context));
        new Thread(() -> {
            try {
                ApiClient.getApi().uploadAppEvent(body);
            } catch (IOException e) {
                LogUtils.debug("UserSession", "event upload failed: " + e.getMessage());
            }
        }).start();
    }

    /** Puts a shared book on the user's bookshelf (the local shelf table). */
    public static void handleSharedBook(String bookId, String source) {
        new BookShelfLoader(MyApplication.getInstance()).add(bookId, source);
    }

    /** The user left the sign-in screen with the back key; cleared by the next sign-in. */
    public static boolean backPressed;

    /**
     * A new account has just signed in: the previous account's cached balances, monthly and
     * ad-free state are dropped, so that the screens fetch the new user's.
     */
    public static void refreshUserState() {
        backPressed = false;
        android.content.SharedPreferences.Editor editor =
                android.preference.PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit();
        for (String key : new String[] {"user_corn_balance", "user_voucher_balance", "user_bean_balance",
                "user_account_balance", "user_account_monthly", "user_account_monthly_time",
                "remove_ad_duration", "is_new_user", "new_user_overtime", "user_hear_icon_url"}) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Sends this device's data of a kind to the signed-in account on the server ("1" = the
     * bookshelf). The other kinds are kept only on the server, so there is nothing to send.
     */
    public static void syncUserData(Activity activity, final String type) {
        final String token = getToken();
        if (token == null || !"1".equals(type)) {
            return;
        }
        List<String> bookIds = new ArrayList<>();
        for (com.sollalix.zhuishushenqi.model.BookShelf book : new BookShelfLoader(activity).load()) {
            bookIds.add(book.getBookId());
        }
        final String data = JsonUtils.toJson(bookIds);
        new Thread(() -> {
            try {
                ApiClient.getApi().syncUserData(token, type, data);
            } catch (IOException e) {
                LogUtils.debug("UserSession", "sync failed: " + e.getMessage());
            }
        }).start();
    }

    /** The sign-in prompt (ZsDialogActivity) goes first when the online config switches it on. */
    public static boolean shouldShowLoginDialog() {
        return "1".equals(AnalyticsHelper.getConfigValue(MyApplication.getInstance(), "show_login_dialog"));
    }

    /**
     * The extra sign-in channel offered on the sign-in screen besides QQ, WeChat, Weibo and phone:
     * the online config's choice, by default the Xiaomi account. "" = none.
     */
    public static String getOtherLoginChannel(Context context) {
        String channel = AnalyticsHelper.getConfigValue(context, "other_login_channel");
        return channel == null || channel.isEmpty() ? "xiaomi" : channel;
    }

    /** The id the speech engine (iFlytek) knows this user by: the user id, or the device's when signed out. */
    public static String getAuthId() {
        String userId = getUserId();
        return userId != null ? userId : getClientId(MyApplication.getInstance());
    }

    // account and money
    /** The resource a theme attribute points at, 0 when the theme sets none. */
    public static int resolveAttribute(Activity activity, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        return activity.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** A price in yuan without trailing zeros: 6.0 gives "6", 0.5 gives "0.5". */
    public static String formatPrice(float price) {
        return new java.text.DecimalFormat("0.##").format(price);
    }

    /**
     * Opens a link that is no web page (another app's scheme) outside the page; true when the
     * link was taken.
     */
    public static boolean handleUrl(Activity activity, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /** The signed-in account; when there is none, the sign-in screen opens and null is returned. */
    public static Account requireAccount(Activity activity) {
        Account account = getAccount();
        if (account == null || account.getToken() == null) {
            activity.startActivity(com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity.buildIntent(activity));
            return null;
        }
        return account;
    }

    // text reader
    /** The app offers no traditional-script setting, so a page's text is shown as written. */
    public static String convertText(Context context, String text) {
        return text;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    // comic reader
    /** A reader sent the user to sign in; it reloads its chapters when the sign-in comes back. */
    public static boolean loginPending;

    /** A monthly subscriber, as the last balance fetch stored it. */
    public static boolean isMonthlyUser(Context context) {
        return PreferenceUtil.getBoolean(context, "user_account_monthly", false);
    }

    /** The form of a chapter link used as a cache key and file name. */
    public static String encodeName(String name) {
        return name == null ? null : name.replaceAll("[^0-9A-Za-z_.-]", "_");
    }

    /** The shelf holds at most 200 books. */
    public static boolean isShelfFull() {
        return com.sollalix.zhuishushenqi.db.BookReadRecord.getAll().size() >= 200;
    }

    /** Only a signed-in reader's read time orders the shelf. */
    public static boolean shouldSaveReadTime(Context context) {
        return isLoggedIn();
    }

    /** Keeps when the server last took the book's reading position. */
    public static void updateRecord(String bookId, Long updated) {
        PreferenceUtil.putLong(MyApplication.getInstance(), "read_record_updated_" + bookId, updated);
    }

    /** Opens the comic batch purchase for the chapter at chapterIndex (0 is the first). */
    public static void launchPurchase(Activity activity, String bookId, String tocId, String chapterTitle, int chapterIndex, int chapterCount, String whereFrom) {
        activity.startActivity(new android.content.Intent(activity, com.sollalix.zhuishushenqi.reader.cartoon.CartoonBatchUIActivity.class)
                .putExtra("bookId", bookId).putExtra("tocID", tocId).putExtra("currentChapterNumber", chapterIndex)
                .putExtra("totalChapterNumber", chapterCount - 1).putExtra("WhereFrom", whereFrom));
    }

    // shared screens

    /** Opens the address in the device's browser. */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            LogUtils.debug("UserSession", "no browser for " + url);
        }
    }

    /** A new id for an app event that others refer to. */
    public static String createEventId() {
        return java.util.UUID.randomUUID().toString();
    }

    // welfare centre
    /** Reports the task of this key as done, off the main thread; listening screens then reload. */
    public static void markTask(final String token, final String key) {
        new Thread(() -> {
            try {
                ApiClient.getApi().reportTask(token, key);
                com.sollalix.zhuishushenqi.event.BusProvider.getInstance().post(new com.sollalix.zhuishushenqi.event.ReloadEvent());
            } catch (IOException e) {
                LogUtils.debug("UserSession", "task report failed: " + e.getMessage());
            }
        }).start();
    }

    // book help
    /** A task that was never started counts as finished. */
    public static boolean isFinished(android.os.AsyncTask<?, ?, ?> task) {
        return task == null || task.getStatus() == android.os.AsyncTask.Status.FINISHED;
    }

    // EPUB reader
    /** A new user, who reads paid chapters free, as the balance last told. */
    public static boolean isNewUser(Context context) {
        return com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(context, "is_new_user", false);
    }

    public static boolean isNightMode(Context context) {
        return com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(context, "customer_night_theme", false);
    }
}
