/*
 * Runs one process-wide comics reader: a lazily created singleton holds the current Setting, the
 * host's listener and a single ComicsReaderView built from the Context it was created with.
 * startReader must come first, because it stores the Setting and listener and hands the chapter's
 * pages to the view. Later chapter loads (setChapter, changeChapter) and page turns go through the
 * same view and read the reader mode from that stored Setting. Each chapter's pages are stamped
 * with chapter data before the view sees them, and release drops all state so the next getInstance
 * builds a fresh manager.
 */
package com.zenririo.comicsreader.manager;

import android.content.Context;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.listener.IReaderChangerListener;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

import java.util.List;

public class ComicsReaderManager implements IReaderChangerListener {

  /**
   * Shared singleton, cleared by release, so a getInstance call after release returns a new
   * instance bound to the Context passed at that time.
   */
  public static ComicsReaderManager manager;
  private ComicsReaderView mReaderView;
  private Setting mSetting;
  private Context context;
  IComicsReaderListener mReaderListener;

  private ComicsReaderManager(Context context) {
    this.context = context;
  }

  /**
   * Only the Context from the call that creates the instance is kept; later calls ignore their
   * argument until release clears the singleton.
   */
  public static ComicsReaderManager getInstance(Context context) {
    if (manager == null) {
      synchronized (ComicsReaderManager.class) {
        if (manager == null) {
          manager = new ComicsReaderManager(context);
        }
      }
    }
    return manager;
  }

  public IComicsReaderListener getmReaderListener() {
    return mReaderListener;
  }

  public ComicsReaderView getComicsReaderView() {
    return getComicsReaderView(manager);
  }

  /**
   * The view is created once, and only while the singleton exists and a Context is held; after
   * release both are null, so this returns null on the released instance.
   */
  private ComicsReaderView getComicsReaderView(ComicsReaderManager manager) {
    if (mReaderView == null && manager != null && context != null) {
      mReaderView = new ComicsReaderView(context);
    }
    return mReaderView;
  }

  public Setting getSetting() {
    return mSetting;
  }

  /**
   * Asks the view for the current index and page list under the stored reader mode. Returns null
   * when there is no view or Setting, or when the index is outside the list, for example -1 from a
   * mode whose helper was never built, or 5 in a 5-page list.
   */
  public PagerBean getCurrentPagerBean() {
    Setting setting = getSetting();
    if (mReaderView != null && setting != null) {
      int index = mReaderView.getCurrentPagerIndex(getSetting().getReaderMode());
      List<PagerBean> mPagerList = mReaderView.getPagerList(setting.getReaderMode());
      if (mPagerList != null && !mPagerList.isEmpty() && index >= 0 && index < mPagerList.size()) {
        return mPagerList.get(index);
      }
    }
    return null;
  }

  /**
   * The Setting is stored before the view starts because ComicsReaderView.startReader reads it
   * back through getInstance. The view is created here on first use, and a null or empty chapter
   * passes a null page list.
   */
  public void startReader(Setting setting, ChapterBean chapterBean, IComicsReaderListener readerListener, int position) {
    this.mSetting = setting;
    this.mReaderListener = readerListener;
    List<PagerBean> pagers = initPagers(chapterBean);
    ComicsReaderView readerView = getComicsReaderView();
    readerView.startReader(pagers, position, new SingleTapListenerImpl(this));
  }

  /**
   * Changes the chapter's own PagerBean objects in place and returns that same list, not a copy.
   * Each page gets the chapter's index, total, id and name plus its position, so in a 3-page
   * chapter pagerIndex runs 0, 1, 2. Returns null when the chapter or its list is null or empty,
   * and repeating it on one chapter gives the same values.
   */
  private List<PagerBean> initPagers(ChapterBean chapterBean) {
    List<PagerBean> pagers = null;
    if (chapterBean != null && chapterBean.pagerList != null && !chapterBean.pagerList.isEmpty()) {
      pagers = chapterBean.pagerList;
      for (int i = 0; i < pagers.size(); i++) {
        PagerBean pagerBean = pagers.get(i);
        pagerBean.chapterIndex = chapterBean.chapterIndex;
        pagerBean.totalPager = chapterBean.totalPager;
        pagerBean.chapterId = chapterBean.chapterId;
        pagerBean.chapterName = chapterBean.chapterName;
        pagerBean.pagerIndex = i;
      }
    }
    return pagers;
  }

  /**
   * NEXT_CHAPTER appends the chapter after the loaded pages and any other non-null mode prepends
   * it; nothing happens when the mode is null or the chapter has no pages.
   */
  public void changeChapter(ChapterBean chapterBean, ChapterMode chapterMode) {
    List<PagerBean> pagers = initPagers(chapterBean);
    if (chapterMode != null && pagers != null) {
      if (chapterMode == ChapterMode.NEXT_CHAPTER) {
        addPagersForEnd(chapterBean);
      } else {
        addPagersForStart(chapterBean);
      }
    }
  }

  public void setChapter(ChapterBean chapterBean) {
    setChapter(chapterBean, 0);
  }

  /**
   * Replaces the view's whole page list; an index of 0 skips setCurrentPager and leaves the
   * position to whatever the helper's resetPages does. Does nothing before a view exists.
   */
  public void setChapter(ChapterBean chapterBean, int index) {
    if (mReaderView != null) {
      List<PagerBean> pagers = initPagers(chapterBean);
      mReaderView.setPagerList(pagers);
      if (index != 0) {
        setCurrentPager(index);
      }
    }
  }

  private void addPagersForEnd(ChapterBean chapterBean) {
    if (mReaderView != null) {
      List<PagerBean> pagers = initPagers(chapterBean);
      mReaderView.addPagersForEnd(pagers);
    }
  }

  private void addPagersForStart(ChapterBean chapterBean) {
    if (mReaderView != null) {
      List<PagerBean> pagers = initPagers(chapterBean);
      mReaderView.addPagersForStart(pagers);
    }
  }

  public void setCurrentPager(int index) {
    if (mReaderView != null) {
      mReaderView.setCurrentPager(index);
    }
  }

  /**
   * Page turns pass the stored mode and habit to the view, so a Setting must already have been
   * stored by startReader.
   */
  @Override
  public void onNextPager() {
    ComicsReaderView readerView = getComicsReaderView();
    readerView.changePager(ComicsReaderView.NEXT_PAGER, getSetting().getReaderMode(), getSetting().getmHabit());
  }

  @Override
  public void onPreviousPager() {
    ComicsReaderView readerView = getComicsReaderView();
    readerView.changePager(ComicsReaderView.PREV_PAGER, getSetting().getReaderMode(), getSetting().getmHabit());
  }

  @Override
  public void onNextChapter() {

  }

  @Override
  public void onPreviousChapter() {

  }

  @Override
  public void cleanCaches() {
    ComicsReaderConfig.cleanCaches();
  }

  @Override
  public void cleanDiskCaches() {
    ComicsReaderConfig.cleanDiskCaches();
  }

  @Override
  public void clearMemoryCaches() {
    ComicsReaderConfig.clearMemoryCaches();
  }

  /**
   * Clears the static singleton as well as this instance's fields, so any code still holding this
   * object sees a null view, Setting and listener; memory caches are cleared too.
   */
  public void release() {
    manager = null;
    mReaderListener = null;
    mReaderView = null;
    context = null;
    mSetting = null;
    ComicsReaderConfig.clearMemoryCaches();
    System.gc();
  }
}
