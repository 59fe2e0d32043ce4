// Stand-in for the reading engine's core (a renderer is not rebuilt): the reader activity. It holds the page widget and the cover in
// one root layout, hands the layout to the host, opens the chapter's model, and keeps the host
// contract: open and close status, back, chapter files, models and menu settings.
package com.peltario.android.corereader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.peltario.corereader.book.Book;
import com.peltario.corereader.bookmodel.BookModel;
import com.peltario.corereader.corereader.FBReaderApp;
import com.peltario.corereader.formats.BookReadingException;
import com.peltario.corereader.formats.oeb.OEBNativePlugin;
import com.peltario.sdk.CoverView;
import com.peltario.sdk.EpubReaderManager;
import com.peltario.sdk.FileManager;
import com.peltario.sdk.ReaderPageManager;
import com.peltario.sdk.Setting;
import com.peltario.zlibrary.ui.android.view.ZLAndroidWidget;

public class CoreReader extends FBReaderMainActivity implements FileManager.FileChangeListener {
    public interface AnimatorTransitionChapterCallback {
        void onChapterChange();
    }

    private static Book bookToOpen;
    private FBReaderApp app;
    private CoverView coverView;
    private AnimatorTransitionChapterCallback chapterCallback;
    private boolean wakeLock;

    public static void openBookActivity(Context context, Book book) {
        bookToOpen = book;
        Intent intent = new Intent(context, CoreReader.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        ZLAndroidWidget widget = new ZLAndroidWidget(this);
        widget.reader = this;
        root.addView(widget, new RelativeLayout.LayoutParams(-1, -1));
        coverView = new CoverView(this);
        coverView.setVisibility(View.GONE);
        root.addView(coverView, new RelativeLayout.LayoutParams(-1, -1));
        setContentView(root);
        EpubReaderManager.getInstance().getManagerDeployListener().onGetRootLayout(this, root);
        app = new FBReaderApp(widget);
        OEBNativePlugin plugin = new OEBNativePlugin();
        BookModel model;
        try {
            model = BookModel.createModel(bookToOpen, plugin);
        } catch (BookReadingException e) {
            e.printStackTrace();
            EpubReaderManager.getInstance().setBookOpenStatus(this, EpubReaderManager.Status.Fail, 3, "文件读取失败");
            finish();
            return;
        }
        FileManager.getInstance().init(this, this, app);
        FileManager.getInstance().setModel(model, plugin);
        ReaderPageManager.getInstance().initPageMenu(this, app, root);
        // the page mode is no Group entry: the host's Setting gives it, as a menu command would
        Setting setting = EpubReaderManager.getInstance().getViewSetting();
        if (setting != null && setting.getPageMode() != null) {
            setting.menuId = EpubReaderManager.EpubOpertation.SET_READER_CHANGE_PAGEMODE;
            ReaderPageManager.getInstance().executeMenu(setting);
        }
        app.openModel(model);
        if (coverView.setCoverUIDisplay(FileManager.getInstance().getCurrentCategoryFile())) {
            coverView.setVisibility(View.VISIBLE);
        }
        EpubReaderManager.getInstance().setBookOpenStatus(this, EpubReaderManager.Status.Success);
        root.post(new Runnable() {
            @Override
            public void run() {
                app.BookTextView.calPageNumber();
                app.storePosition();
            }
        });
    }

    public void createWakeLock() {
        if (!wakeLock) {
            wakeLock = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void setAnimatorTransitionChapterCallback(AnimatorTransitionChapterCallback callback) {
        chapterCallback = callback;
    }

    @Override
    public void onBackPressed() {
        EpubReaderManager.getInstance().getManagerDeployListener().onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        if (app != null) {
            app.storePosition();
            EpubReaderManager.getInstance().setBookOpenStatus(this, EpubReaderManager.Status.Close);
            FileManager.getInstance().reset(app.BookTextView.createBookmark(), app.BookTextView.pagePosition());
            EpubReaderManager.getInstance().release();
        }
        super.onDestroy();
    }

    @Override
    public void onModelChange(final BookModel model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.openModel(model);
                coverView.setVisibility(View.GONE);
                if (chapterCallback != null) {
                    app.BookTextView.enterChapter();
                }
                app.BookTextView.calPageNumber();
                app.storePosition();
                if (chapterCallback != null) {
                    AnimatorTransitionChapterCallback callback = chapterCallback;
                    chapterCallback = null;
                    callback.onChapterChange();
                }
            }
        });
    }

    @Override
    public void onCoverViewShow(int resultCode, final int animation) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (coverView.setCoverUIDisplay(FileManager.getInstance().getCurrentCategoryFile())) {
                    coverView.setViewStatus(View.VISIBLE, animation);
                }
            }
        });
    }

    @Override
    public void onMenuItemClickListener(Setting setting) {
        ReaderPageManager.getInstance().executeMenu(setting);
    }

    @Override
    public void onFileChange(EpubReaderManager.CategoryFile category) {
        FileManager.getInstance().openFile(category);
    }
}
