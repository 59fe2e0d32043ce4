/*
 * Manages chapter switching and saved page layouts for a book that is read one chapter file at a
 * time. It is a lazily created singleton that owns a background HandlerThread, and its listener
 * callbacks are delivered from that thread. init supplies the context, listener and reader app.
 * setModel records the first model and its format plugin. openFile(CategoryFile) then reuses that
 * model's Book to build each new chapter model. Progress goes back to the deploy listener through
 * saveProgress. Page break cursors for each chapter are cached as text files under directoryPath,
 * together with the font size and line spacing they were computed for, and they are discarded when
 * those settings change.
 */
package com.peltario.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import com.peltario.corereader.book.Book;
import com.peltario.corereader.book.Bookmark;
import com.peltario.corereader.bookmodel.BookModel;
import com.peltario.corereader.bookmodel.TOCTree;
import com.peltario.corereader.corereader.FBReaderApp;
import com.peltario.corereader.formats.BookReadingException;
import com.peltario.corereader.formats.FormatPlugin;
import com.peltario.sdk.EpubReaderManager.CategoryFile;
import com.peltario.zlibrary.core.application.ZLApplication;
import com.peltario.zlibrary.text.view.ZLTextParagraphCursor;
import com.peltario.zlibrary.text.view.ZLTextView.PagePosition;
import com.peltario.zlibrary.text.view.ZLTextWordCursor;
import com.peltario.zlibrary.ui.android.R;
import com.peltario.zlibrary.ui.android.view.ZLAndroidWidget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current chapter, its model and its page position as shared mutable state. Callers must
 * run init and setModel before opening chapters.
 */
public class FileManager {
    /**
     * 打开文件的消息处理
     */
    private static final int MESSAGE_WHAT_OPENF_FILE = 3;
    private static final int MESSAGE_WHAT_BEGIN_OF_BOOK = 4;
    private static FileManager INSTANCE = null;
    /**
     * Root of the page cursor cache: one subdirectory per book, one .cursor file per chapter.
     */
    private String directoryPath = Environment.getExternalStorageDirectory() + "/zhuishushenqi/corereader/bookcursor";
    /**
     * 跳转的文件索引
     */
    private int mCurrentFileIndex = -1;
    /**
     * 书本的路径
     */
    private String mCurrentFilePath = null;
    private Context mContext;
    private CategoryFile mCurrentCategoryFile;
    /**
     * Receives model and cover callbacks, which run on the handler thread, not the caller's
     * thread.
     */
    FileChangeListener mFileChangeListener;
    private Looper mLooperService;
    private MyHandler mHandler;
    private FormatPlugin mFormatPlugin;
    public FBReaderApp mFBreaderApp;
    BookModel mModel;
    public boolean switchChapterByTouch = false;

    private EpubReaderManager.AppDeployIF mManagerDeployListener;
    public PagePosition mPagePosition;

    /**
     * Starts a dedicated background thread whose looper runs MyHandler, so the model-change and
     * cover callbacks are always posted off the thread that opened the file.
     */
    private FileManager() {
        HandlerThread thread = new HandlerThread("FileInfomanagerHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mLooperService = thread.getLooper();
        mHandler = new MyHandler(this, mLooperService);
    }

    /**
     * Double-checked creation; the first call also starts the background thread from the
     * constructor.
     */
    public static FileManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FileManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context
     * @param fileChangeListener
     * @param app
     */
    public void init(Context context, FileChangeListener fileChangeListener, FBReaderApp app) {
        this.mContext = context;
        this.mFBreaderApp = app;
        // The deploy listener comes from the EpubReaderManager singleton. Without it openFile(int)
        // and saveProgress do nothing.
        mManagerDeployListener = EpubReaderManager.getInstance().getManagerDeployListener();
        setFileChangeListener(fileChangeListener);
    }

    /**
     * Static nested class holding an explicit owner reference, so every handled message reads the
     * owner's fields at handling time.
     */
    private static class MyHandler extends Handler {

        final FileManager owner;

        public MyHandler(FileManager extractor, Looper looper) {
            super(looper);
            this.owner = extractor;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_OPENF_FILE: {
                    if (owner.mFileChangeListener != null) {
                        // BookModel中代表一本书的各种信息
                        owner.mFileChangeListener.onModelChange(owner.mModel);
                    }
                }
                break;
                case MESSAGE_WHAT_BEGIN_OF_BOOK: {
                    if (owner.mFileChangeListener != null) {
                        owner.mFileChangeListener.onCoverViewShow(0, R.anim.activity_open_enter);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }


    /**
     * 打开指定文件
     *
     * @param fileIndex
     */
    public void openFile(final int fileIndex) {
        if (mManagerDeployListener != null) {
            mManagerDeployListener.onChapterChangeRequest(fileIndex);
        }
    }

    /**
     * 打开指定文件
     *
     * @param categoryFile
     */
    public void openFile(final CategoryFile categoryFile) {
        // setCurrentCategoryFile must run first, because setBookModel reads the decryption key and
        // iv from mCurrentCategoryFile.
        setCurrentCategoryFile(categoryFile);
        mCurrentFileIndex = categoryFile.index;
        mCurrentFilePath = categoryFile.filePath;
        setBookModel(mCurrentFilePath);

    }

    /**
     * Builds a new chapter model by reusing the Book of the previous model, giving it the
     * chapter's key, iv and path, then parsing it with the plugin stored by setModel. Does nothing
     * while no model has been set.
     */
    private void setBookModel(String filePath) {
        if (mModel != null) {
            Book book = mModel.Book;
            book.myDecKey = mCurrentCategoryFile.decKey;
            book.myDecIv = mCurrentCategoryFile.decIv;
            book.setPath(filePath);

            try {
                // If createModel throws, mModel keeps the previous book and Fail with code 3 is reported.
                // A null result reports Fail with code 3.
                mModel = BookModel.createModel(book, mFormatPlugin);
                if (mModel == null) {
                    EpubReaderManager.getInstance().setBookOpenStatus(mContext, EpubReaderManager.Status.Fail, 3, "文件读取失败");
                } else {
                    // Copies the direction chosen by openNextFile or openPrevFile onto the new
                    // model before listeners see it.
                    mModel.isNext = isNext;
                    final Message msg = Message.obtain();
                    msg.what = MESSAGE_WHAT_OPENF_FILE;
                    mHandler.sendMessage(msg);
                }

            } catch (BookReadingException e) {

                e.printStackTrace();
                EpubReaderManager.getInstance().setBookOpenStatus(mContext, EpubReaderManager.Status.Fail, 3, "文件读取失败");
            }


        }
    }

    /**
     * Direction of the latest chapter request: true for forward, false for backward. It is written
     * before openFile(int) so that the model built afterwards inherits it.
     */
    public boolean isNext = true;

    /**
     * 显示并打开下一个文件
     */
    public void openNextFile() {
        isNext = true;
        // For example, from chapter index 4 this requests index 5 from the deploy listener.
        openFile(mCurrentFileIndex + 1);
        switchChapterByTouch = true;
    }

    /**
     * 显示并打开上一个文件
     */
    public void openPrevFile() {
        isNext = false;
        // At index 0 the computed index is -1, so the cover-page prompt is posted to the handler
        // thread; the request for index -1 is still forwarded.
        if (mCurrentFileIndex - 1 < 0) {
            mHandler.sendEmptyMessage(MESSAGE_WHAT_BEGIN_OF_BOOK);
        }
        openFile(mCurrentFileIndex - 1);
        switchChapterByTouch = true;
    }

    /**
     * 重置FileManager中的值
     *
     * @param bookmark
     * @param position
     */
    public void reset(Bookmark bookmark, PagePosition position) {
        this.saveProgress(bookmark, position);
        if (mFBreaderApp != null && mFBreaderApp.BookTextView != null && mFBreaderApp.BookTextView.cursorList != null) {
            mFBreaderApp.BookTextView.cursorList.clear();
        }
        ZLAndroidWidget androidWidget = (ZLAndroidWidget) ZLApplication.Instance().getViewWidget();
        if (androidWidget != null) {
            androidWidget.release();
        }

        mManagerDeployListener = null;
        mCurrentCategoryFile = null;
        mFileChangeListener = null;
        mCurrentFileIndex = -1;
        mCurrentFilePath = null;
        mPagePosition = null;
    }

    public void saveProgress(Bookmark bookmark, PagePosition position) {
        // Requires a deploy listener, a current chapter and a bookmark; when these hold, position
        // must also be non-null because its Total and Current are read.
        if ((mManagerDeployListener != null) && (getCurrentCategoryFile() != null) && (bookmark != null)) {
            // Stores the bookmark's paragraph, element and char indexes and its text on the
            // current chapter record, so the listener receives a record that can restore this
            // spot.
            mCurrentCategoryFile.ParagraphIndex = bookmark.getParagraphIndex();
            mCurrentCategoryFile.ElementIndex = bookmark.getElementIndex();
            mCurrentCategoryFile.CharIndex = bookmark.getCharIndex();
            mCurrentCategoryFile.Txt = bookmark.getText();
            mCurrentCategoryFile.totalPage = position.Total;
            mCurrentCategoryFile.currentPage = position.Current;
            mManagerDeployListener.onProgressChanged(getCurrentCategoryFile());
        }
    }

    /**
     * 当文件改变的时候，更新文件
     */
    public interface FileChangeListener {

        /**
         * 当Model改变的时候
         *
         * @param model
         */
        void onModelChange(BookModel model);

        /**
         * 当打开文件处于第一个的时候，手指向右滑动提示用户到头封面页
         *
         * @param resultCode 手指向右滑动的结果
         * @param id         提示View展现的动画
         */
        void onCoverViewShow(int resultCode, int id);

        void onMenuItemClickListener(Setting setting);

        void onFileChange(CategoryFile category);
    }

    /**
     * 获得当前的CategoryFile
     */
    public CategoryFile getCurrentCategoryFile() {
        return mCurrentCategoryFile;
    }

    /**
     * 设置CategoryFile
     *
     * @param mCurrentFilePoolRecord
     */
    public void setCurrentCategoryFile(final CategoryFile mCurrentFilePoolRecord) {
        this.mCurrentCategoryFile = mCurrentFilePoolRecord;
        mCurrentFileIndex = mCurrentFilePoolRecord.index;
        if (mCurrentFilePoolRecord.currentPage > 0 && mCurrentFilePoolRecord.totalPage > 0) {
            mPagePosition = new PagePosition(mCurrentFilePoolRecord.currentPage, mCurrentFilePoolRecord.totalPage);
        }


    }

    /**
     * 设置文件改变的监听器
     */
    public void setFileChangeListener(FileChangeListener fileChangeListener) {
        this.mFileChangeListener = fileChangeListener;
    }

    /**
     * 获得文件改变监听器
     */
    public FileChangeListener getFileChangeListener() {
        return this.mFileChangeListener;
    }

    /**
     * Stores the first opened model and its plugin. setBookModel relies on both to build later
     * chapter models from the same Book.
     */
    public void setModel(BookModel model, FormatPlugin formatPlugin) {
        mModel = model;
        mCurrentFilePath = model.Book.getPath();
        mFormatPlugin = formatPlugin;


    }



    /**
     * Compares a header line such as "base---22---10" with the current settings. Splitting on
     * "---" gives size 22 at index 1 and spacing 10 at index 2. A malformed header counts as
     * unequal, which makes the caller delete the cache file.
     */
    private boolean checkWhetherBaseTextInfoEqual(String baseRecord) {
        boolean isEqual = true;
        try {
            String[] infos = baseRecord.split("---");
            int baseTextSize = Integer.parseInt(infos[1]);
            int baseLineSpace = Integer.parseInt(infos[2]);

            int initBaseTextSize = getBaseTextSize();
            int initBaseLineSpace = getBaseLineSpace();

            if (!(baseTextSize == initBaseTextSize && initBaseLineSpace == baseLineSpace)) {
                isEqual = false;
            } else {
                isEqual = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isEqual = false;
        }
        return isEqual;
    }

    public void setPagePosition(PagePosition pagePosition) {
        mPagePosition = pagePosition;
    }

    /**
     * Removes the cache root recursively, so cached pages of every book are lost, not only the
     * current one.
     */
    public void deleteCursorDirectory() {
        File directory = new File(directoryPath);
        if (directory.exists()) {
            deleteFile(directory);
        }
    }

    /**
     * Depth-first delete: a directory's children are removed before the directory itself, since a
     * non-empty directory cannot be deleted.
     */
    private static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Writes one file per chapter. The header holds the current font size and line spacing,
     * followed by one line per page. Nothing is written when there is no model, no chapter or no
     * pages.
     */
    public void saveBookPageCursorList(List<Pair<ZLTextWordCursor, ZLTextWordCursor>> cursorList) {

        if (mModel != null && cursorList != null && cursorList.size() > 0
                && mCurrentCategoryFile != null) {
            String key;
            // The directory name is the book name, or the id with a prefix when the name is empty,
            // or a fixed fallback when both are empty. getBookPageCursorList must derive the same
            // name to find the file.
            if (TextUtils.isEmpty(mCurrentCategoryFile.bookName)) {
                key = TextUtils.isEmpty(mCurrentCategoryFile.id) ? "未知书籍" : "书籍" + mCurrentCategoryFile.id;
            } else {
                key = mCurrentCategoryFile.bookName;
            }
            File directory = new File(directoryPath + "/" + key);
            // 如果目录不中存在，创建这个目录
            if (!directory.exists())
                directory.mkdirs();

            TOCTree current = mFBreaderApp.getCurrentTOCElement();
            if ((current == null) || (TextUtils.isEmpty(current.getText()))) {
                // The file name is the chapter index plus the current TOC text, for example index
                // 4 with TOC text "Intro" gives "4--Intro.cursor". Without TOC text it uses a
                // fixed pattern around the index.
                key = "第" + mCurrentFileIndex + "章";
            } else {
                key = mCurrentFileIndex + "--" + current.getText();
            }

            File cursorFile = new File(directory.getPath() + "/" + key + ".cursor");
            FileWriter writer = null;
            try {
                if (!cursorFile.exists()) {
                    cursorFile.createNewFile();
                }
                // FileWriter truncates any existing file, so an older layout for this chapter is
                // fully replaced.
                writer = new FileWriter(cursorFile);
                saveSetting(writer);
                writer.write("\r\n");

                for (int i = 0; i < cursorList.size(); i++) {
                    Pair<ZLTextWordCursor, ZLTextWordCursor> pair = cursorList.get(i);
                    // The list position is written as the first field, but reading ignores it and
                    // keeps the order of the lines instead.
                    saveCursor(pair, i, writer);
                }
                writer.close();

            } catch (Exception e) {
                e.printStackTrace();
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds page cursors from the chapter's cache file using the same directory and file naming
     * as saveBookPageCursorList. Returns an empty list when there is no model or chapter, or when
     * the directory or file is missing.
     */
    public List<Pair<ZLTextWordCursor, ZLTextWordCursor>> getBookPageCursorList() {
        List<Pair<ZLTextWordCursor, ZLTextWordCursor>> cursorList = new ArrayList<Pair<ZLTextWordCursor, ZLTextWordCursor>>();
        if (mModel != null && mCurrentCategoryFile != null) {
            String key;
            if (TextUtils.isEmpty(mCurrentCategoryFile.bookName)) {
                key = TextUtils.isEmpty(mCurrentCategoryFile.id) ? "未知书籍" : "书籍" + mCurrentCategoryFile.id;
            } else {
                key = mCurrentCategoryFile.bookName;
            }
            File directory = new File(directoryPath + "/" + key);
            if (directory.exists()) {
                TOCTree current = mFBreaderApp.getCurrentTOCElement();
                if ((current == null) || (TextUtils.isEmpty(current.getText()))) {
                    key = "第" + mCurrentFileIndex + "章";
                } else {
                    key = mCurrentFileIndex + "--" + current.getText();
                }

                File cursorFile = new File(directory.getPath() + "/" + key + ".cursor");

                if (cursorFile.exists()) {
                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new FileReader(cursorFile));
                        String dataLine;
                        while ((dataLine = br.readLine()) != null) {
                            // Lines without "base" are page records. The header line is only
                            // checked against the current settings.
                            if (dataLine.isEmpty() || !dataLine.contains("base")) {
                                Pair<ZLTextWordCursor, ZLTextWordCursor> pair = getPairCursor(dataLine);
                                cursorList.add(pair);
                            } else if (!checkWhetherBaseTextInfoEqual(dataLine)) {
                                // 字号或行距已改变，缓存的分页不再有效
                                cursorFile.delete();
                                // The header is written first, so on a mismatch the file is
                                // deleted before any page is read and the returned list stays
                                // empty.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return cursorList;
    }

    /**
     * Writes one page as seven "--"-separated numbers: index, start paragraph, element and char,
     * then end paragraph, element and char. Page 0 from (3,0,0) to (5,12,4) becomes
     * "0--3--0--0--5--12--4". Failures are caught here, so one bad page does not stop the loop.
     */
    private void saveCursor(Pair<ZLTextWordCursor, ZLTextWordCursor> cursor, int index, FileWriter writer) {
        try {
            ZLTextWordCursor start = cursor.first;
            ZLTextWordCursor end = cursor.second;
            StringBuilder pageBuilder = new StringBuilder();
            pageBuilder.append(index + "--");
            pageBuilder.append(start.getParagraphIndex() + "--");
            pageBuilder.append(start.getElementIndex() + "--");
            pageBuilder.append(start.getCharIndex() + "--");

            pageBuilder.append(end.getParagraphIndex() + "--");
            pageBuilder.append(end.getElementIndex() + "--");
            pageBuilder.append(end.getCharIndex() + "");
            String pageRecords = pageBuilder.toString();
            writer.write(pageRecords);
            writer.write("\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses saveCursor: fields 1 to 6 become paragraph cursors over the current model's text,
     * which are then moved to the stored element and char. Empty input, a short line or bad
     * numbers return null.
     */
    private Pair<ZLTextWordCursor, ZLTextWordCursor> getPairCursor(String cursorPageInfo) {
        if (TextUtils.isEmpty(cursorPageInfo)) {
            return null;
        }
        ZLTextWordCursor start = null;
        ZLTextWordCursor end = null;
        Pair<ZLTextWordCursor, ZLTextWordCursor> cursor;
        try {
            String[] infos = cursorPageInfo.split("--");
            int startParagraphIndex = Integer.parseInt(infos[1]);
            int startElementIndex = Integer.parseInt(infos[2]);
            int startCharIndex = Integer.parseInt(infos[3]);
            int endParagraphIndex = Integer.parseInt(infos[4]);
            int endElementIndex = Integer.parseInt(infos[5]);
            int endCharIndex = Integer.parseInt(infos[6]);

            ZLTextParagraphCursor startParagraphCursor = new ZLTextParagraphCursor(mModel.getTextModel(), startParagraphIndex);
            ZLTextParagraphCursor endParagraphCursor = new ZLTextParagraphCursor(mModel.getTextModel(), endParagraphIndex);

            start = new ZLTextWordCursor();
            start.setCursor(startParagraphCursor);
            start.moveTo(startElementIndex, startCharIndex);
            end = new ZLTextWordCursor();
            end.setCursor(endParagraphCursor);
            end.moveTo(endElementIndex, endCharIndex);
            cursor = new Pair(start, end);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        return cursor;
    }

    private void saveSetting(FileWriter writer) {
        try {
            // Header format read back by checkWhetherBaseTextInfoEqual. The "---" separator keeps
            // it apart from the "--" fields of page lines.
            String baseTextInfo = "base" + "---" + getBaseTextSize() + "---" + getBaseLineSpace();
            writer.write(baseTextInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the live font size of the base text style, so the value reflects the user's current
     * setting when each file is saved or checked.
     */
    private int getBaseTextSize() {
        return mFBreaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption.getValue();
    }

    /**
     * Reads the live line spacing of the base text style. A change invalidates the cached pages
     * just as a font size change does.
     */
    private int getBaseLineSpace() {
        return mFBreaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().LineSpaceOption.getValue();
    }
}
