/*
 * Receives the chapter-list load result started by EpubReaderHost.start and opens the first
 * chapter in the reader engine. Both success methods fetch chapters into the host, pick and fill
 * the starting CategoryFile, start the engine with the host as its callback, preload the next
 * chapter, and start the host's two timers. The only difference is that onLoadSuccessFromStart
 * sets resumeOnOpen first, which opens chapter 0 and later lets the host's Success status jump to
 * the saved chapter. Any exception ends in onLoadFailed's toast.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.epub.DecryptBean;
import com.sollalix.zhuishushenqi.reader.cartoon.ReaderActionListener;
import com.sollalix.zhuishushenqi.util.BookOpenTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.peltario.sdk.EpubReaderManager;

import java.util.Timer;

// Reader load callback
final class ReaderLoadCallback implements ReaderActionListener {
    private EpubReaderHost owner;

    ReaderLoadCallback(EpubReaderHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadSuccess() {
        try {
            if (UserSession.getAccount() != null && UserSession.getAccount().getToken() != null) {
                this.owner.token = UserSession.getAccount().getToken();
            }

            // loadChapters must come first because categoryFiles is empty until it runs. An
            // existing currentFile is kept; otherwise the saved chapterIndex is used, so saved
            // chapter 7 gives categoryFiles.get(7).
            this.owner.loadChapters();
            this.owner.currentFile = this.owner.currentFile == null ? this.owner.categoryFiles.get(this.owner.resumeOnOpen ? 0 : this.owner.chapterIndex) : this.owner.currentFile;
            this.owner.currentFile.bookAuthor = this.owner.bookAuthor;
            this.owner.currentFile.bookCopyRight = this.owner.bookCopyRight;
            this.owner.currentFile.bookCover = AppConfig.imageCacheDir + this.owner.bookId + ".jpg";
            this.owner.currentFile.bookName = this.owner.bookName;
            // Restores the saved position: charIndex becomes currentPage and the paragraph index
            // becomes totalPage, matching what the host's Close path stores. Both are -1 when
            // there was no record.
            this.owner.currentFile.currentPage = this.owner.charIndex;
            this.owner.currentFile.totalPage = this.owner.pageIndex;
            // Keys are stored by 1-based order, so the chapter at index 7 uses key 8.
            DecryptBean bean = EpubReaderHost.getDecryptBean(this.owner.currentFile.index + 1);
            this.owner.currentFile.decIv = bean.getDecIv();
            this.owner.currentFile.decKey = bean.getDecKey();
            this.owner.currentFile.filePath = this.owner.bookDir + UserSession.encodeName(this.owner.currentFile.fileName) + ".epub";
            EpubBookSession.getInstance().setCategoryFile(this.owner.currentFile);
            // The host is passed as the engine's AppDeployIF, so its onOpenBookStatus,
            // onProgressChanged and other callbacks follow from this call.
            EpubReaderManager.getInstance().startReader(this.owner.hostActivity, this.owner.currentFile, ReaderSettingsManager.getInstance().getSetting(), this.owner);
            this.owner.preloadNext(this.owner.currentFile.index + 1);
            (new BookOpenTask(this.owner.hostActivity, this.owner.bookId)).execute();
            // The timers must exist before the restart calls below, which schedule tasks on them.
            this.owner.idleTimer = new Timer();
            this.owner.progressTimer = new Timer();
            this.owner.restartProgressTask();
            this.owner.restartIdleTask();
            // The start time is stored with PreferenceUtil.putLong only while PreferenceUtil.getLong
            // returns 0 for the key, so later opens keep the first value.
            if (com.arcsoft.hpay100.util.PreferenceUtil.getLong(MyApplication.getInstance(), "reader_packet_start_time", 0L) == 0L) {
                com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "reader_packet_start_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.onLoadFailed();
        }

    }

    @Override
    public final void onLoadFailed() {
        ToastUtil.show(this.owner.hostActivity, "作品读取异常，请重试操作！");
    }

    @Override
    public final void onLoadSuccessFromStart() {
        // Set before the shared steps, so the ternary below picks chapter 0 when no file is
        // current yet.
        this.owner.resumeOnOpen = true;

        try {
            if (UserSession.getAccount() != null && UserSession.getAccount().getToken() != null) {
                this.owner.token = UserSession.getAccount().getToken();
            }

            this.owner.loadChapters();
            this.owner.currentFile = this.owner.currentFile == null ? this.owner.categoryFiles.get(this.owner.resumeOnOpen ? 0 : this.owner.chapterIndex) : this.owner.currentFile;
            this.owner.currentFile.bookAuthor = this.owner.bookAuthor;
            this.owner.currentFile.bookCopyRight = this.owner.bookCopyRight;
            this.owner.currentFile.bookCover = AppConfig.imageCacheDir + this.owner.bookId + ".jpg";
            this.owner.currentFile.bookName = this.owner.bookName;
            this.owner.currentFile.currentPage = this.owner.charIndex;
            this.owner.currentFile.totalPage = this.owner.pageIndex;
            DecryptBean bean = EpubReaderHost.getDecryptBean(this.owner.currentFile.index + 1);
            this.owner.currentFile.decIv = bean.getDecIv();
            this.owner.currentFile.decKey = bean.getDecKey();
            this.owner.currentFile.filePath = this.owner.bookDir + UserSession.encodeName(this.owner.currentFile.fileName) + ".epub";
            EpubBookSession.getInstance().setCategoryFile(this.owner.currentFile);
            EpubReaderManager.getInstance().startReader(this.owner.hostActivity, this.owner.currentFile, ReaderSettingsManager.getInstance().getSetting(), this.owner);
            this.owner.preloadNext(this.owner.currentFile.index + 1);
            (new BookOpenTask(this.owner.hostActivity, this.owner.bookId)).execute();
            this.owner.idleTimer = new Timer();
            this.owner.progressTimer = new Timer();
            this.owner.restartProgressTask();
            this.owner.restartIdleTask();
            if (com.arcsoft.hpay100.util.PreferenceUtil.getLong(MyApplication.getInstance(), "reader_packet_start_time", 0L) == 0L) {
                com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "reader_packet_start_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.onLoadFailed();
        }

    }
}
