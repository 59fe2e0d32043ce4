package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.cartoondownload.config.CartoonDownloadConfig;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonToc;
import com.sollalix.zhuishushenqi.model.cartoon.ChapterKeys;
import com.sollalix.zhuishushenqi.util.ReadPrefs;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The open comic's chapters on the server: its table of contents, the keys of the VIP chapters the
 * user may read (by 1-based order), each chapter's page images once fetched, and the purchases.
 * Network work runs on one background thread; every callback is answered on the main thread.
 */
final class ChapterPurchaseManager {

    private static ChapterPurchaseManager instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String bookId;
    private String tocId;
    private String title;
    private int startIndex;
    private boolean vipMember;
    private ReaderActionListener listener;
    private ChapterLink[] chapterLinks;
    private final Map<Integer, String> keys = new HashMap<>();
    private final Map<String, CartoonImages> images = new HashMap<>();
    private List<BatchPayResponse.ChaptersBean> purchases = new ArrayList<>();

    static synchronized ChapterPurchaseManager getInstance() {
        if (instance == null) {
            instance = new ChapterPurchaseManager();
        }
        return instance;
    }

    static void setup(Context context, boolean unused) {
        getInstance().context = context.getApplicationContext();
    }

    static void applyBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }

    static synchronized void release() {
        if (instance != null) {
            instance.worker.shutdown();
        }
        instance = null;
    }

    /** The file name a downloaded page is kept under: the last part of its URL. */
    static String decryptUrl(String imageUrl) {
        return imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
    }

    void init(Context context, String bookId, String tocId, boolean isMonthly, int readMode, int chapterCount, int startIndex, String title) {
        this.context = context.getApplicationContext();
        this.bookId = bookId;
        this.tocId = tocId;
        this.startIndex = startIndex;
        this.title = title;
        ReadPrefs.userId = UserSession.getUserId();
        ReadPrefs.userKey = ReadPrefs.userId == null ? "" : ReadPrefs.userId;
    }

    void loadChapters(ReaderActionListener listener) {
        this.listener = listener;
    }

    /** Table of contents, then keys, then the start chapter; the listener hears how it went. */
    void loadPurchases() {
        final ReaderActionListener l = listener;
        worker.execute(() -> {
            try {
                CartoonToc toc = ApiClient.getApi().getCartoonToc(bookId);
                fetchKeys();
                chapterLinks = toc.getChapters();
                int index = Math.min(startIndex, chapterLinks.length - 1);
                if (chapterLinks[index].isVip() && !vipMember && keys.get(index + 1) == null) {
                    post(l::onLoadSuccessFromStart);
                } else {
                    fetchImages(index);
                    post(l::onLoadSuccess);
                }
            } catch (Exception e) {
                post(l::onLoadFailed);
            }
        });
    }

    private void fetchKeys() throws java.io.IOException {
        String token = UserSession.getToken();
        if (token != null) {
            putKeys(ApiClient.getApi().getCartoonChapterKeys(token, bookId));
        }
    }

    private void putKeys(ChapterKeys result) {
        if (result != null && result.isOk()) {
            vipMember = result.isVip();
            synchronized (keys) {
                keys.putAll(result.getKeys());
            }
        }
    }

    private void fetchImages(int index) throws java.io.IOException {
        String link = chapterLinks[index].getLink();
        CartoonImages chapter = ApiClient.getApi().getCartoonChapter(link);
        if (chapter == null || !chapter.isOk()) {
            throw new java.io.IOException("no chapter " + link);
        }
        synchronized (images) {
            images.put(UserSession.encodeName(link), chapter);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    ChapterLink[] getChapterLinks() {
        return chapterLinks;
    }

    /** The encoded links of the chapters whose page lists are here. */
    ArrayList<String> getPurchasedLinks() {
        synchronized (images) {
            return new ArrayList<>(images.keySet());
        }
    }

    Map<Integer, String> getPurchasedLinkMap() {
        synchronized (keys) {
            return new HashMap<>(keys);
        }
    }

    CartoonImages getCartoonImages(String linkKey) {
        synchronized (images) {
            return images.get(linkKey);
        }
    }

    /** The indexes (0 is the first) of the chapters downloaded to this device. */
    List<String> getLoadedIds() {
        String[] ids = new File(CartoonDownloadConfig.rootPath + bookId).list();
        return ids == null ? new ArrayList<>() : Arrays.asList(ids);
    }

    /** The page files downloaded for a chapter. */
    List<String> getChapterPages(String index) {
        String[] files = new File(CartoonDownloadConfig.rootPath + bookId + File.separator + index).list();
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    boolean isVipMember() {
        return vipMember;
    }

    /** Whether the chapter may be bought without asking: auto-buy is on and the balance covers it. */
    boolean canPay(int index, int currency) {
        return PreferenceUtil.getBoolean(context, "auto_buy_chapter" + ReadPrefs.userKey, false)
                && PreferenceUtil.getInt(context, "user_corn_balance", 0) >= currency;
    }

    /** Fetches the chapter's page list. */
    void requestChapter(final int index, final ImageLoadCallback callback) {
        worker.execute(() -> {
            try {
                fetchImages(index);
                post(() -> callback.onSuccess(index));
            } catch (Exception e) {
                post(() -> callback.onFailure(e));
            }
        });
    }

    /** Buys the VIP chapter of the given order (1 is the first) and keeps its key. */
    void payChapter(final String order, final String token, final String autoBuy, final ImageLoadCallback callback) {
        worker.execute(() -> {
            try {
                ChapterKeys result = ApiClient.getApi().payCartoonChapter(token, bookId, order, autoBuy);
                answerKeys(result, Integer.parseInt(order), callback);
            } catch (Exception e) {
                post(() -> callback.onFailure(e));
            }
        });
    }

    /** A monthly subscriber's key for the VIP chapter of the given order. */
    void payVipChapter(final String order, final String token, final ImageLoadCallback callback) {
        worker.execute(() -> {
            try {
                answerKeys(ApiClient.getApi().getCartoonVipKey(token, bookId, order), Integer.parseInt(order), callback);
            } catch (Exception e) {
                post(() -> callback.onFailure(e));
            }
        });
    }

    private void answerKeys(ChapterKeys result, int order, ImageLoadCallback callback) {
        putKeys(result);
        if (result != null && result.isOk() && getPurchasedLinkMap().get(order) != null) {
            post(() -> callback.onSuccess(result));
        } else {
            post(() -> callback.onFailure(result));
        }
    }

    void setPurchases(List<BatchPayResponse.ChaptersBean> chapters) {
        purchases = chapters == null ? new ArrayList<>() : chapters;
    }

    /** Puts the keys of the chapters just bought into the key map. */
    void refreshPurchases() {
        synchronized (keys) {
            for (BatchPayResponse.ChaptersBean chapter : purchases) {
                keys.put(chapter.getOrder(), chapter.getKey());
            }
        }
    }

    void setPendingLogin(boolean pending) {
        UserSession.loginPending = pending;
    }

    boolean isInShelf() {
        return BookReadRecord.get(bookId) != null;
    }

    /** Keeps the position the book is put on the shelf at, where the reader opens it next. */
    void saveShelfPosition(int chapterIndex, int pageIndex) {
        TocReadRecord record = TocReadRecord.get(tocId);
        if (record == null) {
            TocReadRecord.create(bookId, tocId, "zhuishuvip", title, chapterIndex, pageIndex);
        } else {
            record.setChapterIndex(chapterIndex);
            record.setCharIndex(pageIndex);
            record.save();
        }
    }
}
