/*
 * Hosts an EPUB chapter reader for one book. openBook stores the book's identity and saved
 * position, start wires callbacks into the EpubBookSession singleton and loads the chapter list,
 * and the reader engine then calls back through the AppDeployIF methods. Chapter switches go
 * through chapterState, which picks between opening a downloaded file, fetching it, or sending the
 * user to purchase or login. Two Timers share the idle state: every page change restarts the idle
 * task, and also the progress task if the idle task had paused it. Closing the book tears down the
 * shared panels and session, saves the position, and uploads it when a token exists.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.spriteapp.fasterreader.R;
import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.data.sync.ReadRecordUploader;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.event.ReadRecordUpdatedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.epub.DecryptBean;
import com.sollalix.zhuishushenqi.reader.cartoon.IndexSelectListener;
import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.peltario.sdk.EpubReaderException;
import com.peltario.sdk.EpubReaderManager;
import com.peltario.sdk.EpubReaderManager.AppDeployIF;
import com.peltario.sdk.EpubReaderManager.CategoryFile;
import com.peltario.sdk.EpubReaderManager.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class EpubReaderHost implements AppDeployIF {
    Context context;
    private RelativeLayout rootLayout;
    public String bookId;
    String bookName;
    String bookAuthor;
    String bookCopyRight;
    String bookDir;
    Activity hostActivity;
    private String bookSource;
    private int bookType;
    private String tocId;
    private int readMode;
    private boolean isVipBook = false;
    Activity activity;
    /**
     * Set while a BuyPageView is showing; onBackPressed hides it and clears this field before
     * handling anything else.
     */
    BuyPageView chapterLoader;
    /**
     * Filled by loadChapters with one entry per chapter link, each entry's index equal to its
     * array position. Chapter switches and the chapter list panel index into this list.
     */
    List<CategoryFile> categoryFiles = new ArrayList<>();
    CategoryFile currentFile = null;
    /**
     * Chapter to resume, taken from the TocReadRecord in openBook; stays 0 when no record exists.
     */
    int chapterIndex = 0;
    /**
     * Chapter the user asked for when jumpToChapter sent them to log in instead.
     */
    int pendingChapterIndex;
    /**
     * Saved position from the record. Both stay -1 when no record exists, and ReaderLoadCallback
     * copies them into the opened file as currentPage and totalPage.
     */
    int charIndex = -1;
    int pageIndex = -1;
    private boolean waitingLogin = false;
    /**
     * Set on the from-start load path. When the engine later reports Success,
     * switchChapter(chapterIndex) moves from chapter 0 to the saved chapter.
     */
    boolean resumeOnOpen = false;
    long pauseTimeout = AnalyticsHelper.getReadPacketTotalTimerMillis(MyApplication.getInstance());
    /**
     * refreshInterval is the delay and the period for both the idle task and the progress task.
     */
    long refreshInterval = AnalyticsHelper.getReadPacketTurnpageTimerMillis(MyApplication.getInstance());
    private ArrayList<String> downloadedFiles;
    private ChapterLink[] chapterLinks;
    String token;
    private IndexSelectListener settingListener = new ProgressListener(this);
    TimerTask progressTask;
    TimerTask idleTask;
    Timer progressTimer;
    Timer idleTimer;
    /**
     * Set by IdlePauseTask after it cancels both tasks; cleared by restartProgressTask.
     * onProgressChanged reads it to decide whether progress tracking must be restarted.
     */
    boolean idlePaused = false;

    /**
     * Requires openBook to have run, since initSession and the TOC load use the fields it sets.
     * Registering on the bus lets onLoginEvent receive login results; the Close status unregisters
     * it.
     */
    public final void start() {
        EpubBookSession.getInstance().setCartoonPageListener(new ReaderLoadCallback(this));
        // until the reader screen hands over its own, failures are told on the opening screen
        EpubBookSession.getInstance().setContext(hostActivity);
        EpubBookSession.getInstance().initSession(bookId, bookName, tocId,
            EpubBookSession.getInstance().checkMonthlyVip(isVipBook), bookSource, readMode, chapterIndex, bookType);
        EpubBookSession.getInstance().loadToc();
        BusProvider.getInstance().register(this);
    }

    /**
     * Called with the reader screen's context, which must be an Activity because of the cast. From
     * then on the session and settings use this context instead of hostActivity.
     */
    @Override
    public final void onGetRootLayout(Context context, RelativeLayout rootLayout) {
        this.context = context;
        this.rootLayout = rootLayout;
        activity = (Activity) context;
        EpubBookSession.getInstance().setContext(context);
        ReaderSettingsManager.getInstance().setContext(context);
    }

    /**
     * Only stores state and reads saved records; nothing is loaded until start.
     */
    public final void openBook(Activity activity, String bookId, String bookName, String tocId, String sourceId, boolean book, boolean cover, boolean isVipBook, boolean isMonthly, String author, String copyright, String source, int type) {
        hostActivity = activity;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookAuthor = author;
        this.bookCopyRight = copyright;
        this.isVipBook = isVipBook;
        this.bookSource = source;
        this.bookType = type;
        this.tocId = buildTocId(tocId);
        BookReadRecord existing = BookReadRecord.get(this.bookId);
        // A book with an existing read record keeps its own read mode; otherwise the application
        // default is used.
        this.readMode = existing != null ? existing.getReadMode() : MyApplication.getInstance().getDefaultReadMode();
        // With bookId b and tocId t this gives storageRoot + /ZhuiShuShenQi/Chapter/Epub/b/t/. The
        // path ends in a separator so that encoded file names can be appended directly.
        this.bookDir = AppConfig.storageRoot + "/ZhuiShuShenQi/Chapter/Epub" + File.separator + this.bookId + File.separator + this.tocId + File.separator;
        // The record is looked up by the already rewritten tocId. Its paragraph index is kept in
        // pageIndex.
        TocReadRecord chapter = TocReadRecord.get(this.tocId);
        if (chapter != null) {
            this.chapterIndex = chapter.getChapterIndex();
            this.charIndex = chapter.getCharIndex();
            chapter.getElementIndex();
            this.pageIndex = chapter.getParagraphIndex();
        }
    }

    /**
     * Only the literal MIX_TOC_ID is rewritten, so with bookId 42 it becomes MIX_TOC_ID42. Any
     * other id, including one already rewritten, passes through unchanged, so the Close path can
     * call this again on tocId without effect.
     */
    private String buildTocId(String sourceId) {
        return "MIX_TOC_ID".equals(sourceId) ? ("MIX_TOC_ID" + bookId) : sourceId;
    }

    /**
     * Needs the session's chapter array to be loaded. It appends to categoryFiles without
     * clearing, so list positions match chapterLinks only when the list starts empty.
     */
    final void loadChapters() {
        chapterLinks = EpubBookSession.getInstance().getChapterArray();
        downloadedFiles = EpubBookSession.getInstance().getDownloadedFiles();

        for (int i = 0; i < chapterLinks.length; i++) {
            CategoryFile file = new CategoryFile(chapterLinks[i].getId(), chapterLinks[i].getLink());
            file.index = i;
            categoryFiles.add(file);
        }

    }

    /**
     * Callers pass the 1-based order, chapter index + 1, because the session's key map is keyed by
     * order. With no key for that order the bean comes back with IV and key left unset. A key
     * string shorter than 16 characters would make substring throw.
     */
    static DecryptBean getDecryptBean(int chapterIndex) {
        Map keys = EpubBookSession.getInstance().getChapterTitles();
        DecryptBean bean = new DecryptBean();
        if (keys != null && keys.get(chapterIndex) != null) {
            String keyStr = (String) keys.get(chapterIndex);
            // The first 16 characters are the IV, the rest is the key
            bean.setDecIv(keyStr.substring(0, 16));
            bean.setDecKey(keyStr.substring(16));
        }

        return bean;
    }

    /**
     * Called by the engine on each page change. It restarts the idle countdown, and if the idle
     * task had already fired, it restarts the progress task as well. It then hides the bottom bar
     * and records the current file on the session.
     */
    @Override
    public final void onProgressChanged(CategoryFile file) {
        try {
            this.restartIdleTask();
            if (this.idlePaused) {
                this.restartProgressTask();
            }

            this.showSettingView();
            EpubBookSession.getInstance().setCategoryFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles back presses in priority order: close an open purchase view, else dismiss a showing
     * progress HUD, else either ask about the shelf or finish and stop the timers. Any exception
     * is swallowed.
     */
    @Override
    public final void onBackPressed(Context context) {
        try {
            if (this.chapterLoader != null) {
                this.chapterLoader.hide();
                this.chapterLoader = null;
                return;
            }

            if (SVProgressHUD.isShowing(context)) {
                showLoading(false);
                return;
            }

           // When the book is not on the shelf, the back press goes to the AddBookClickListener
           // and ClearRecordClickListener passed here, and each of them finishes the activity
           // after its own step.
           if(!EpubBookSession.getInstance().isOnShelf()){
                   uk.me.lewisdeane.ldialogs.h dialogBuilder = new uk.me.lewisdeane.ldialogs.h(this.context);
                   dialogBuilder.a(R.string.reader_add_book_title).b(R.string.add_book_hint).a(R.string.add_book, new AddBookClickListener(this)).b(R.string.add_book_cancel, new ClearRecordClickListener(this)).a().show();
             }else {
                if( activity == null ) {
                    return;
                }

                try {
                    activity.finish();
                    ((Activity)context).finish();
                    // Each task is cancelled and nulled, then its Timer; cancelling a Timer ends
                    // its thread, so no task runs after the screen is gone.
                    if( idleTask != null ) {
                        idleTask.cancel();
                        idleTask = null;
                    }

                    if( progressTask != null ) {
                        progressTask.cancel();
                        progressTask = null;
                    }

                    if( idleTimer != null ) {
                        idleTimer.cancel();
                        idleTimer = null;
                    }

                    if( progressTimer != null ) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * The engine's chapter requests take the same path as in-app switches.
     */
    @Override
    public final void onChapterChangeRequest(int index) {
        this.switchChapter(index);
    }

    /**
     * Decides by chapterState: 1 shows loading and fetches the chapter, 2 opens the cached file, 3
     * goes to purchase or login, and 0 only hides loading. Both 1 and 2 also preload the following
     * chapter, so opening chapter 5 preloads chapter 6.
     */
    void switchChapter(int index) {
        try {
            switch (chapterState(index)) {
                case 1:
                    this.showLoading(true);
                    this.preloadChapter(index);
                    this.preloadNext(index + 1);
                    return;
                case 2:
                    this.openDownloadedChapter(index);
                    this.preloadNext(index + 1);
                    return;
                case 3:
                    this.showLoading(true);
                    this.jumpToChapter(index, false);
                    return;
                default:
                    this.showLoading(false);
                    return;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Always posted to the UI thread, so it can be called from any thread.
     */
    void showLoading(boolean loading) {
        if (loading) {
            activity.runOnUiThread(new ShowLoadingRunnable(this));
        } else {
            activity.runOnUiThread(new DismissLoadingRunnable(this));
        }
    }

    /**
     * A logged-in user with a token gets a BuyPageView for the chapter, and LoadCallback continues
     * with autoOpen and index. Without a token the request is parked and the login screen opens.
     */
    final void jumpToChapter(int index, boolean autoOpen) {
        if (UserSession.getAccount() != null && UserSession.getAccount().getToken() != null) {
            this.showLoading(false);
            this.chapterLoader = new BuyPageView(this.context, this.rootLayout);
            // The total chapter count goes as a string, so 120 chapters gives "120".
            this.chapterLoader.setPayParams(this.bookId, this.tocId, this.chapterLinks[index].getId(), chapterLinks.length + "");
            this.chapterLoader.setBuyListener(new LoadCallback(this, autoOpen, index));
        } else {
            // Remembered so that the login result can continue; onLoginEvent acts only while
            // waitingLogin is set.
            this.waitingLogin = true;
            this.pendingChapterIndex = index;
            this.showLoading(false);
            Intent loginIntent = AuthLoginActivity.buildIntent(this.activity);
            loginIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
            this.activity.startActivity(loginIntent);
        }
    }

    /**
     * Ignores logins that jumpToChapter did not start. After such a login it syncs reading data
     * again, with a ChapterLoadListener set as the session's chapter listener to receive the
     * result.
     */
    @Subscribe
    public final void onLoginEvent(LoginSuccessEvent loginEvent) {
        if (this.waitingLogin) {
            Account user = loginEvent.getAccount();
            if (user != null) {
                this.showLoading(false);
                EpubBookSession.getInstance().setCartoonChapterListener(new ChapterLoadListener(this));
                EpubBookSession.getInstance().syncReadingData();
                if (user.getToken() != null) {
                    this.token = user.getToken();
                }
            }
        }

    }

    /**
     * RequestCallback receives the index so it can continue with this chapter once the content
     * arrives.
     */
    final void preloadChapter(int index) {
        EpubBookSession.getInstance().loadChapterContent(index, new RequestCallback(this, index));
    }

    /**
     * Background fetch of the following chapter. States 1 and 3 fetch through ReloadCallback; a
     * downloaded chapter (2) or an out-of-range index (0) does nothing. For an out-of-range index,
     * chapterState still shows its first-chapter or last-chapter toast.
     */
    final void preloadNext(int index) {
        switch (this.chapterState(index)) {
            case 1:
            case 3:
                EpubBookSession.getInstance().loadChapterContent(index, new ReloadCallback(this));
            default:
        }
    }

    /**
     * Fills in the cached file's path and its decryption data by order index + 1, then hands the
     * file to the engine. Any failure hides the loading indicator and shows a toast instead of
     * propagating.
     */
    final void openDownloadedChapter(int index) {
        try {
            CategoryFile file = this.categoryFiles.get(index);
            file.filePath = this.bookDir + UserSession.encodeName(file.fileName) + ".epub";
            DecryptBean bean = getDecryptBean(index + 1);
            file.decIv = bean.getDecIv();
            file.decKey = bean.getDecKey();
            this.currentFile = file;
            this.currentFile.bookName = this.bookName;
            EpubReaderManager.getInstance().openChapter(file);
            this.showLoading(false);
        } catch (Exception e) {
            this.showLoading(false);
            Toast.makeText(this.context, "作品读取异常，请重试操作！", Toast.LENGTH_SHORT).show();
        }

    }

    // 0: out of range, 1: needs loading, 2: already downloaded, 3: needs purchase or login
    private int chapterState(int index) {
        // The Toast calls make this method need a context even when it is only used to preload.
        int chapterSize = this.chapterLinks.length;
        if (index < 0) {
            Toast.makeText(this.context, "已至第一章", Toast.LENGTH_SHORT).show();
            return 0;
        } else if (index >= chapterSize) {
            Toast.makeText(this.context, "已至最后一章", Toast.LENGTH_SHORT).show();
            return 0;
        } else {
            ChapterLink link = this.chapterLinks[index];
            // Downloaded is judged by name only: the encoded link plus .epub must be in the
            // session's downloaded list.
            boolean downloaded = this.isDownloaded(UserSession.encodeName(link.getLink()) + ".epub");
            // A chapter needs payment only when it is VIP and the user has neither monthly VIP nor
            // new-user status. Such a chapter still counts as readable (1 or 2) once its key
            // exists at order index + 1, so index 4 checks key 5.
            boolean vipNeedPay = link.isVip() && !EpubBookSession.getInstance().checkMonthlyVip(this.isVipBook) && !UserSession.isNewUser(MyApplication.getInstance());
            if (vipNeedPay) {
                if (EpubBookSession.getInstance().getChapterTitles() == null) {
                    return 3;
                } else {
                    String keyFromList = EpubBookSession.getInstance().getChapterTitles().get(index + 1);
                    return keyFromList == null ? 3 : (downloaded ? 2 : 1);
                }
            } else {
                return downloaded ? 2 : 1;
            }
        }
    }

    /**
     * Linear scan for an exact, case-sensitive name match in downloadedFiles.
     */
    private boolean isDownloaded(String fileName) {
        boolean downloaded = false;

        for (int i = 0; i < this.downloadedFiles.size(); ++i) {
            if (fileName.equals(this.downloadedFiles.get(i))) {
                downloaded = true;
                break;
            }
        }

        return downloaded;
    }

    /**
     * Builds the bottom bar, settings panel and chapter list panel on the reader's layout. The
     * chapter list shows the current contents of categoryFiles.
     */
    @Override
    public final void onShowSettingView(Context context, RelativeLayout rootLayout) {
        ReaderBottomBar.getInstance().showBar(context, rootLayout);
        ReaderBottomBar.getInstance().setChapterListener(this.settingListener);
        ReaderSettingPanel.getInstance().createView(context, rootLayout, ReaderSettingsManager.getInstance().getSetting());
        ChapterListPanel.getInstance().createView(context, this.categoryFiles);
        ReaderBottomBar.getInstance().setDownloadListener(new PageChangeListener(this));
    }

    /**
     * Exception codes 2 to 4 delete the current file before showing the toast; code 1 only shows
     * it. The status is handled afterwards in every case.
     */
    @Override
    public final void onOpenBookStatus(Context context, Status status, EpubReaderException exception) {
        if (status != null) {
            if (exception != null) {
                switch (exception.getExceptionCode()) {
                    case 1:
                        Toast.makeText(this.context, "作品读取异常，请重试操作！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        PreferenceUtil.deleteFile(currentFile.filePath);
                        Toast.makeText(this.context, "作品读取异常，请重试操作！", Toast.LENGTH_SHORT).show();
                }
            }

            switch (status) {
                // Fail only shows a toast; the reader state is kept.
                case Fail:
                    ToastUtil.show(this.hostActivity, "打开文件失败");
                    break;
                // Close releases the panels and session singletons, stamps the read time, saves
                // and uploads the position, and then unregisters from the bus. Each of these steps
                // has its own catch, so a failure in one does not stop the ones after it.
                case Close:
                    try {
                        this.showSettingView();
                        ReaderBottomBar.getInstance().releaseView();
                        ReaderSettingPanel.getInstance().clearView();
                        ChapterListPanel.getInstance().clearView();
                        ReaderSettingsManager.getInstance().clearInstance();
                        EpubBookSession.getInstance();
                        EpubBookSession.clearInstance();

                        try {
                            // The read time is stamped only when UserSession allows it and a
                            // record already exists for the book.
                            if (UserSession.shouldSaveReadTime(this.context) && this.bookId != null) {
                                BookReadRecord readRecord = BookReadRecord.get(this.bookId);
                                if (readRecord != null) {
                                    readRecord.readTime = new Date();
                                    readRecord.save();
                                    BusProvider.getInstance().post(new ReadRecordUpdatedEvent());
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // The position is saved in two forms: a local TocReadRecord that is
                        // updated or created, and a one-element JSON array for the uploader.
                        // currentPage goes to the char index and totalPage to the paragraph index,
                        // the same fields that openBook reads back.
                        try {
                            RemoteBookShelf shelf = new RemoteBookShelf();
                            RemoteBookShelf.ReadRecord record = shelf.new ReadRecord();
                            record.setBook(this.bookId);
                            record.setTocName(PreferenceUtil.getSourceName(readMode));
                            record.setTocId(this.buildTocId(this.tocId));
                            record.setOrder(this.currentFile.index);
                            record.setWordIndex(this.currentFile.currentPage);
                            record.setTitle(this.currentFile.fileName);
                            TocReadRecord tocRecord = TocReadRecord.get(this.tocId);
                            if (tocRecord != null) {
                                tocRecord.setTocId(this.buildTocId(this.tocId));
                                tocRecord.setChapterTitle(this.currentFile.fileName);
                                tocRecord.setChapterIndex(this.currentFile.index);
                                tocRecord.setCharIndex(this.currentFile.currentPage);
                                tocRecord.setElementIndex(this.currentFile.ElementIndex);
                                tocRecord.setParagraphIndex(this.currentFile.totalPage);
                                tocRecord.setBookId(this.bookId);
                                tocRecord.save();
                            } else {
                                TocReadRecord.create(this.bookId, this.buildTocId(this.tocId), PreferenceUtil.getSourceName(readMode), this.currentFile.fileName, this.currentFile.index, this.currentFile.currentPage, this.currentFile.ElementIndex, this.currentFile.totalPage);
                            }

                            String json = "[" + JsonUtils.toJson(record) + "]";
                            // Only logged-in users with a token upload; the local record is saved
                            // either way.
                            if (UserSession.getAccount() != null && UserSession.getAccount().getToken() != null) {
                                ReadRecordUploader.getInstance().upload(UserSession.getAccount().getToken(), json);
                            }
                        } catch (Exception e2) {
                        }

                        BusProvider.getInstance().unregister(this);
                    } catch (Exception e3) {
                    }
                    break;
                // On the from-start path the engine first opened chapter 0, so Success jumps to
                // the saved chapter.
                case Success:
                    if (this.resumeOnOpen) {
                        this.switchChapter(this.chapterIndex);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * A full shelf only shows a toast. Otherwise the current file's position is recorded before
     * the book is added, so the shelf entry starts from where the reader is.
     */
    public final void addBookToShelf() {
        if(UserSession.isShelfFull()){
            ToastUtil.show(this.activity, context.getString(R.string.book_add_overflow));
        }else{
            try {
                EpubBookSession.getInstance().recordReadProgress(this.currentFile.index, this.currentFile.CharIndex, this.currentFile.ElementIndex, this.currentFile.ParagraphIndex);
                PreferenceUtil.addToShelf(this.context, this.bookId);
                ToastUtil.show(this.activity, String.format(this.context.getString(R.string.add_book_event), this.bookName));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts SettingViewRunnable, which hides the bottom bar on the UI thread.
     */
    private void showSettingView() {
        this.activity.runOnUiThread(new SettingViewRunnable(this));
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so each restart builds a new IdlePauseTask.
     * This needs idleTimer to exist; before ReaderLoadCallback creates it, schedule throws and the
     * exception is only printed. The task first fires after refreshInterval and then repeats at
     * that period.
     */
    final void restartIdleTask() {
        try {
            if (this.idleTask != null) {
                this.idleTask.cancel();
            }

            try {
                this.idleTask = new IdlePauseTask(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.idleTimer.schedule(this.idleTask, this.refreshInterval, this.refreshInterval);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern with ReadTimeTask on progressTimer. It also clears idlePaused, so later page
     * changes restart only the idle task.
     */
    final void restartProgressTask() {
        try {
            if (this.progressTask != null) {
                this.progressTask.cancel();
            }

            try {
                this.progressTask = new ReadTimeTask(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.progressTimer.schedule(this.progressTask, this.refreshInterval, this.refreshInterval);
            this.idlePaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
