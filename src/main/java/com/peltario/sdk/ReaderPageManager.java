/*
 * Applies reader display settings and page jumps to one shared FBReaderApp, and tracks the current
 * and total page numbers behind a page-drag progress bar. initPageMenu has to run first, because
 * it stores the activity, the FBReaderApp and the base-style font size option that both
 * executeMenu overloads dereference. executeMenu(Setting) dispatches on the menuId that
 * Setting.whetherSettingChange wrote into the Setting, writes the matching FBReaderApp option and
 * in several cases resets and repaints the view widget. The page number setters also recompute
 * mDivideRate, so the rate follows every setter-driven page change.
 */
package com.peltario.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.peltario.corereader.corereader.FBReaderApp;
import com.peltario.sdk.EpubReaderManager.EpubOpertation;
import com.peltario.zlibrary.core.options.ZLIntegerRangeOption;
import com.peltario.zlibrary.core.view.ZLPaintContext;
import com.peltario.zlibrary.core.view.ZLViewEnums;
import com.peltario.zlibrary.text.view.ZLTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 菜单管理（主要是翻页菜单功能）
 *
 */

public class ReaderPageManager {

    /**
     * Set by initPageMenu; executeMenu and onBackPressed use them without null checks, so calling
     * either before initPageMenu throws NullPointerException.
     */
    public Activity mActivity;
    public FBReaderApp mFBReaderApp;
    private EpubReaderManager.AppDeployIF mAppDeployIF;

    /**
     * -1 means the page count is unknown; setmDivideRate skips its work while this is not
     * positive.
     */
    public int mTotalPageNumber = -1;//总页数
    public int mCurrentPageNumber = 1;//当前页码
    /**
     * Stays -1 until both page numbers are positive, and goes back to -1 if the formatted rate
     * cannot be parsed.
     */
    public float mDivideRate = -1;//页面拖动进度条的跳页的除数

    private static ReaderPageManager INSTANCE = null;
    private RelativeLayout mRootLayout;
    private boolean mPageModeVertical;//上下翻页或左右翻页
    /**
     * The base style's font size option, captured in initPageMenu; the text size and line spacing
     * cases write the new size through it.
     */
    private ZLIntegerRangeOption mZlIntegerRangeOption;

    /**
     * Returned directly by getImageSizeMap, so callers read and change this same map.
     */
    private Map<String, ZLPaintContext.Size> imageSizeMap = new HashMap<String, ZLPaintContext.Size>();//插图的size

    public Map<String, ZLPaintContext.Size> getImageSizeMap() {
        return imageSizeMap;
    }

    /**
     * Created on the first call and then reused, so every caller shares one set of page numbers
     * and one FBReaderApp reference.
     */
    public static ReaderPageManager getInstance() {
        if (INSTANCE == null) INSTANCE = new ReaderPageManager();
        return INSTANCE;
    }

    /**
     * 设置对齐方式
     */
    private void setAlign(int alignment) {
        // The view is reset before repainting so the text is laid out again with the new alignment
        // rather than redrawn from the old layout.
        mFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().AlignmentOption.setValue(alignment);
        mFBReaderApp.getViewWidget().reset();
        mFBReaderApp.getViewWidget().repaint();
    }


    /**
     * 设置背景图
     */
    private void setWallpaper(String path) {
        mFBReaderApp.ViewOptions.getColorProfile().WallpaperOption.setValue(path);
        mFBReaderApp.getViewWidget().reset();
        mFBReaderApp.getViewWidget().repaint();
    }


    /**
     * 根据menuId的不同处理相应的操作
     *
     */
    public void executeMenu(Setting setting) {

        // A null menuId throws NullPointerException in this String switch, and an id with no case
        // does nothing.
        switch (setting.menuId) {

            case EpubOpertation.SET_READER_CHANGE_TEXTSIZE:
                // When both page numbers are known, the cached cursor directory is deleted and the
                // view is given the old position to keep the reader near it after re-pagination.
                // For example, page 40 of 200 gives PagePosition(40, 200). Total then becomes -1,
                // and mDivideRate keeps its old value because setmDivideRate skips non-positive
                // totals.
                mZlIntegerRangeOption.setValue(setting.getTextsize());
                if (mCurrentPageNumber > 0 && mTotalPageNumber > 0) {
                    FileManager.getInstance().deleteCursorDirectory();
                    mFBReaderApp.BookTextView.setPagePosition(new ZLTextView.PagePosition(mCurrentPageNumber, mTotalPageNumber));
                    setmTotalPageNumber(-1);
                }
                mFBReaderApp.getViewWidget().reset();//重绘
                mFBReaderApp.getViewWidget().repaint();

                break;

            case EpubOpertation.SET_READER_CHANGE_TEXTCOLOR:
                break;

            case EpubOpertation.SET_READER_CHANGE_BACKGROUND:
                mFBReaderApp.ViewOptions.getColorProfile().BackgroundOption.setValue(setting.getBackground());
                mFBReaderApp.getViewWidget().reset();//重绘
                mFBReaderApp.getViewWidget().repaint();
                break;
            case EpubOpertation.SET_READER_CHANGE_THEME:

                // DayLight selects the "defaultLight" profile; any other theme, including null,
                // selects "defaultDark".
                mFBReaderApp.ViewOptions.ColorProfileName.setValue(setting.getThemeMode() == EpubReaderManager.ThemeMode.DayLight ? "defaultLight" : "defaultDark");

                mFBReaderApp.getViewWidget().reset();
                mFBReaderApp.getViewWidget().repaint();
                break;

            case EpubOpertation.SET_READER_CHANGE_LINESPACE:

                // A line spacing change also reapplies this setting's text size and re-paginates
                // the same way as the text size case.
                mFBReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().LineSpaceOption.setValue(setting.getLinespace());

                mZlIntegerRangeOption.setValue(setting.getTextsize());
                if (mCurrentPageNumber > 0 && mTotalPageNumber > 0) {
                    FileManager.getInstance().deleteCursorDirectory();
                    mFBReaderApp.BookTextView.setPagePosition(new ZLTextView.PagePosition(mCurrentPageNumber, mTotalPageNumber));
                    setmTotalPageNumber(-1);
                }
                mFBReaderApp.getViewWidget().reset();
                mFBReaderApp.getViewWidget().repaint();


                break;
            case EpubOpertation.SET_READER_CHANGE_DIRECTION:
                // The Horizontal option is set to true when the direction is Vertical and to false
                // otherwise; this case neither resets nor repaints.
                mFBReaderApp.PageTurningOptions.Horizontal.setValue(setting.getDirectionMode() == EpubReaderManager.DirectionMode.Vertical);

                break;

            case EpubOpertation.SET_READER_CHANGE_PAGEMODE:
                EpubReaderManager.PageMode mode = setting.getPageMode();
                // A null page mode throws NullPointerException in this enum switch. The mapping is
                // None to none, Simulation to curl, Slide to shift and Cover to slide.
                switch (mode){

                    case None:
                        mFBReaderApp.PageTurningOptions.Animation.setValue(ZLViewEnums.Animation.none);

                        break;
                    case Simulation:
                        mFBReaderApp.PageTurningOptions.Animation.setValue(ZLViewEnums.Animation.curl);

                        break;
                    case Slide:
                        mFBReaderApp.PageTurningOptions.Animation.setValue(ZLViewEnums.Animation.shift);

                        break;
                    case Cover:
                        mFBReaderApp.PageTurningOptions.Animation.setValue(ZLViewEnums.Animation.slide);

                        break;
                }


                break;
            case EpubOpertation.SET_READER_CHANGE_SCREENLIGHT:
                // The value goes to the widget unchanged; this case does no range check.
                mFBReaderApp.getViewWidget().setScreenBrightness(setting.getScreenLight());

                break;

            case EpubOpertation.SET_READER_CHANGE_ALIGNMODE:
                setAlign(setting.getAlignMode().type);


                break;

            case EpubOpertation.SET_READER_CHANGE_BACKGROUND_NEW:
                setWallpaper(setting.getWallPaper());
                break;
            case EpubOpertation.SET_READER_CHANGE_MARGIN:

                break;

        }

    }


    /**
     * 根据menu的ID 处理相应的menu
     *
     */
    public void executeMenu(String menuID, Object data) {

        // Case "3" closes the activity.
        switch (menuID) {


            case "3"://返回
                mActivity.finish();
                break;
            case EpubOpertation.SET_READER_SEARCH://搜索

                mFBReaderApp.runAction("search");

                break;


            case EpubOpertation.SET_READER_SET_PAGE_JUMP:

                ZLTextView textView = mFBReaderApp.getTextView();
                // data must be an Integer: null throws NullPointerException, and any other type
                // throws ClassCastException.
                int position = (int)data;
                // Storing the page first also refreshes mDivideRate; after the jump the view is
                // redrawn and storePosition records the new place.
                getInstance().setmCurrentPageNumber(position);
                textView.gotoPageNew(position);

                mFBReaderApp.getViewWidget().reset();
                mFBReaderApp.getViewWidget().repaint();
                mFBReaderApp.storePosition();
                break;


        }

    }

    public int getmCurrentPageNumber() {
        return mCurrentPageNumber;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public ReaderPageManager setmCurrentPageNumber(int mCurrentPageNumber) {
        this.mCurrentPageNumber = mCurrentPageNumber;
        setmDivideRate();//赋值页面拖动进度条的跳页的除数
        return this;
    }

    public int getmTotalPageNumber() {
        return mTotalPageNumber;
    }

    public ReaderPageManager setmTotalPageNumber(int mTotalPageNumber) {
        this.mTotalPageNumber = mTotalPageNumber;
        setmDivideRate();//赋值页面拖动进度条的跳页的除数
        return this;
    }

    public float getmDivideRate() {
        return mDivideRate;
    }

    /**
     * Example: total 250, current 100 gives 2.5, and total 250, current 3 gives 83.333, stored as
     * 83.3. The text is formatted with a '.' separator whatever the default locale, so it parses
     * back to the rounded rate.
     */
    public void setmDivideRate() {
        if (mCurrentPageNumber > 0 && mTotalPageNumber > 0) {
            mDivideRate = mTotalPageNumber / (float)mCurrentPageNumber;
            String s = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US)).format(mDivideRate);
            try {
                // If parsing fails, the rate falls back to -1, the same as the unknown state.
                mDivideRate = Float.parseFloat(s);
            } catch (Exception e) {
                mDivideRate = -1;
                e.printStackTrace();
            }
        }
    }

    /**
     * Rate from a pixel value over a height. For example, height 300 and value 100 give 0.333,
     * which formats as ".3" and parses to 0.3. This overload has no positive-number guard.
     */
    public void setmDivideRate(int height,int value) {
        mDivideRate = value / (float) height;
        String s = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US)).format(mDivideRate);
        try {
            mDivideRate = Float.parseFloat(s);
        } catch (Exception e) {
            mDivideRate = -1;
            e.printStackTrace();
        }
    }


    public void initPageMenu(Activity activity, FBReaderApp fbReaderApp, RelativeLayout rootLayout) {
        this.mActivity = activity;
        this.mFBReaderApp = fbReaderApp;
        this.mRootLayout = rootLayout;
        // The listener may be null; navigate checks for that before use.
        mAppDeployIF = EpubReaderManager.getInstance().getManagerDeployListener();
        mZlIntegerRangeOption =  fbReaderApp.ViewOptions.getTextStyleCollection().getBaseStyle().FontSizeOption;
        // Copied once here; the direction case writes the option but not this field.
        mPageModeVertical = fbReaderApp.PageTurningOptions.Horizontal.getValue();

    }

    public void navigate(RelativeLayout layout,boolean edit) {
        // Without a deploy listener the settings view is simply not shown.
        if (mAppDeployIF != null) {
            mAppDeployIF.onShowSettingView(mActivity,layout);
        }

    }


    public void onBackPressed() {
        mActivity.finish();
    }

}
