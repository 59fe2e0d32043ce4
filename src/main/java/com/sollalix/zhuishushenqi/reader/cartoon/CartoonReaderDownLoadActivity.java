/*
 * Screen for downloading a comic's chapters to read offline. On creation, one worker thread
 * fetches the table of contents and, when a token exists, the chapter keys. refreshList then
 * splits the chapters into a to-download grid and a downloaded grid, according to whether a folder
 * rootPath/bookId/index exists. Each change of selection re-estimates the pick's size with HEAD
 * requests on the same worker. The download button copies each picked chapter's pages into a .part
 * folder and renames it once every page arrived, posting bus events that this activity also
 * handles on the main thread.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.adapter.DownloadChapterAdapter;
import com.sollalix.zhuishushenqi.adapter.DownloadChapterCallback;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.cartoondownload.config.CartoonDownloadConfig;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.DownloadProgressEvent;
import com.sollalix.zhuishushenqi.event.DownloadQueueEvent;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;
import com.sollalix.zhuishushenqi.event.DownloadTaskEvent;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.cartoon.ChapterKeys;
import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.spriteapp.fasterreader.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Offline download of a comic's chapters: a grid of the chapters to pick from (the locked VIP ones
 * cannot be picked), the size of the pick, and a download into CartoonDownloadConfig.rootPath +
 * bookId/index/, with its progress. The reader reads downloaded pages from there.
 */
public class CartoonReaderDownLoadActivity extends Activity implements DownloadChapterCallback {
    String bookId;
    TextView downloadButton;
    float downloadedMb;
    BaseAdapter chapterAdapter;
    BaseAdapter otherAdapter;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * A single thread runs every network and disk job, so size estimates and downloads run in
     * order and never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private ChapterLink[] chapterLinks = new ChapterLink[0];
    /**
     * Keys are held by chapter order, which is the 0-based index plus one; a missing key leaves a
     * VIP chapter locked.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private final ArrayList<DownloadChapterInfo> chapters = new ArrayList<>();
    private final ArrayList<DownloadChapterInfo> downloaded = new ArrayList<>();

    public static Intent createIntent(Context context, String bookId) {
        return new Intent(context, CartoonReaderDownLoadActivity.class).putExtra("BOOK_ID", bookId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartoon_download_layout);
        bookId = getIntent().getStringExtra("BOOK_ID");
        downloadButton = findViewById(R.id.cartoon_download_btn);
        progressBar = findViewById(R.id.cartoon_download_progress);
        progressText = findViewById(R.id.cartoon_download_progress_text);
        chapterAdapter = new DownloadChapterAdapter(this, true, this);
        otherAdapter = new DownloadChapterAdapter(this, true, null);
        ((GridView) findViewById(R.id.cartoon_download_grid)).setAdapter(chapterAdapter);
        ((GridView) findViewById(R.id.cartoon_download_done_grid)).setAdapter(otherAdapter);
        downloadButton.setOnClickListener(v -> startDownload());
        BusProvider.getInstance().register(this);
        worker.execute(() -> {
            try {
                ChapterLink[] links = ApiClient.getApi().getCartoonToc(bookId).getChapters();
                String token = UserSession.getToken();
                // Without a token no keys are requested, so every VIP chapter shows as locked.
                ChapterKeys result = token == null ? null : ApiClient.getApi().getCartoonChapterKeys(token, bookId);
                runOnUiThread(() -> {
                    chapterLinks = links;
                    keys = result == null || !result.isOk() ? new HashMap<>() : result.getKeys();
                    refreshList(true);
                });
            } catch (IOException e) {
                // A failed contents request is only logged, and the grids stay empty.
                LogUtils.debug("CartoonDownload", String.valueOf(e));
            }
        });
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        // shutdown still lets queued jobs finish, so a download already started keeps running
        // after the screen closes.
        worker.shutdown();
        super.onDestroy();
    }

    /** Rebuilds the grids from the chapters and what is on disk; selectMode lets chapters be picked. */
    void refreshList(boolean selectMode) {
        chapters.clear();
        downloaded.clear();
        for (int i = 0; i < chapterLinks.length; i++) {
            // A chapter counts as downloaded only when its final folder exists; a .part folder
            // left by an incomplete download does not count.
            boolean done = new File(CartoonDownloadConfig.rootPath + bookId + File.separator + i).isDirectory();
            // Locked means VIP with no key at order i + 1; e.g. chapter index 4 looks up key 5.
            boolean locked = chapterLinks[i].isVip() && keys.get(i + 1) == null;
            DownloadChapterInfo info = new DownloadChapterInfo(i, locked, done ? "7" : "0");
            (done ? downloaded : chapters).add(info);
        }
        ((DownloadChapterAdapter) chapterAdapter).setChapters(chapters, selectMode);
        ((DownloadChapterAdapter) otherAdapter).setChapters(downloaded, false);
    }

    void refreshData() {
        chapterAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChapterSelectionChanged(int index, boolean selected) {
        // index is a position in the to-download list, not a chapter number; the chapter number is
        // info.index.
        DownloadChapterInfo info = chapters.get(index);
        if (selected && info.isVip()) {
            // a locked chapter is bought first, on the batch purchase screen
            info.isSelected = false;
            chapterAdapter.notifyDataSetChanged();
            UserSession.launchPurchase(this, bookId, bookId, chapterLinks[info.index].getTitle(), info.index, chapterLinks.length, "2");
            return;
        }
        // The pick is copied on the main thread before the job runs, so later taps do not change
        // this estimate.
        final List<Integer> picked = picked();
        final ProgressCallback callback = new DownloadProgressListener(this);
        worker.execute(() -> {
            // Each size comes from a HEAD request's Content-Length. Every selection change
            // therefore costs one page-list request per picked chapter plus one request per page.
            int bytes = 0;
            for (int chapter : picked) {
                for (String page : pages(chapter)) {
                    bytes += size(page);
                }
            }
            final int total = bytes;
            // The byte total goes to the progress listener on the main thread.
            runOnUiThread(() -> callback.onProgress(total));
        });
    }

    private List<Integer> picked() {
        List<Integer> picked = new ArrayList<>();
        for (DownloadChapterInfo info : chapters) {
            if (info.isSelected) {
                picked.add(info.index);
            }
        }
        return picked;
    }

    /** The page image URLs of a chapter; a VIP chapter's list is decrypted with its key. */
    private List<String> pages(int chapter) {
        List<String> pages = new ArrayList<>();
        try {
            // The page list comes as one comma-separated string; for a VIP chapter it is encrypted
            // and is decrypted with the key at order chapter + 1.
            String images = ApiClient.getApi().getCartoonChapter(chapterLinks[chapter].getLink()).getChapter().getImages();
            if (chapterLinks[chapter].isVip()) {
                images = CipherUtil.decrypt(keys.get(chapter + 1), images);
            }
            for (String url : images.split(",")) {
                pages.add(url);
            }
        } catch (Exception e) {
            // Any exception leaves the list empty and is only logged.
            LogUtils.debug("CartoonDownload", String.valueOf(e));
        }
        return pages;
    }

    private static int size(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            int length = connection.getContentLength();
            connection.disconnect();
            // getContentLength gives -1 when the length is unknown; that case and any I/O error
            // count as 0 bytes, so the total is a lower bound.
            return Math.max(length, 0);
        } catch (IOException e) {
            return 0;
        }
    }

    /** Downloads the picked chapters one after another, page by page. */
    private void startDownload() {
        final List<Integer> picked = picked();
        // With nothing picked, the button does nothing and no events are posted.
        if (picked.isEmpty()) {
            return;
        }
        for (DownloadChapterInfo info : chapters) {
            if (info.isSelected) {
                info.isSelected = false;
                // Picked chapters are unselected and set to status 2 before the job starts, so a
                // second tap during the download finds nothing picked.
                info.chapterDnldStatus = "2";
            }
        }
        BusProvider.getInstance().post(new DownloadQueueEvent(bookId));
        worker.execute(() -> {
            BusProvider.getInstance().post(new DownloadTaskEvent(bookId));
            for (int n = 0; n < picked.size(); n++) {
                int chapter = picked.get(n);
                List<String> pages = pages(chapter);
                // Pages go first into a folder named index.part, so refreshList never counts a
                // half-written chapter as downloaded.
                File dir = new File(CartoonDownloadConfig.rootPath + bookId + File.separator + chapter + ".part");
                dir.mkdirs();
                // A chapter with no page URLs is never complete, so a failed page-list request
                // leaves only the .part folder behind.
                boolean complete = !pages.isEmpty();
                for (int p = 0; p < pages.size(); p++) {
                    String url = pages.get(p);
                    try (InputStream in = new URL(url).openStream()) {
                        // Each file is named by ChapterPurchaseManager.decryptUrl of its URL and
                        // replaced if it already exists, so a retried chapter overwrites its
                        // earlier pages.
                        Files.copy(in, new File(dir, ChapterPurchaseManager.decryptUrl(url)).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        complete = false;
                        LogUtils.debug("CartoonDownload", String.valueOf(e));
                    }
                    // Progress is posted after every page, whether or not it succeeded, as chapter
                    // n+1 of the pick and page p+1 of that chapter.
                    BusProvider.getInstance().post(new DownloadProgressEvent(n + 1, picked.size(), p + 1, pages.size()));
                }
                // the chapter counts as downloaded once all its pages are in its folder
                if (complete) {
                    dir.renameTo(new File(CartoonDownloadConfig.rootPath + bookId + File.separator + chapter));
                }
                // The grids are rebuilt after each chapter, so a finished chapter moves to the
                // downloaded grid.
                runOnUiThread(new RefreshListRunnable(this));
                BusProvider.getInstance().post(new DownloadStatusEvent(bookId, n + 1, picked.size()));
            }
        });
    }

    @Subscribe
    public void onDownloadTask(DownloadTaskEvent event) {
        // The task event is posted from the worker thread, so its handling is moved onto the main
        // thread.
        runOnUiThread(new RefreshIfCurrentRunnable(this, event));
    }

    @Subscribe
    public void onDownloadQueue(DownloadQueueEvent event) {
        runOnUiThread(new QueuedToastRunnable(this, event));
    }

    @Subscribe
    public void onDownloadStatus(DownloadStatusEvent event) {
        runOnUiThread(new DownloadStatusRunnable(this, event));
    }

    @Subscribe
    public void onDownloadProgress(DownloadProgressEvent event) {
        runOnUiThread(new DownloadProgressRunnable(this, event));
    }
}
