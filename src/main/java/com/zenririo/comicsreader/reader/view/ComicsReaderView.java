/*
 * Hosts the reader's page display and routes each operation to a helper chosen by reader mode: a
 * ViewPagerTool for MODE_VIEWPAGER and a ReaderRecyclerController for both list modes. The mode
 * and Setting come from the ComicsReaderManager singleton, so the manager must store a Setting
 * before startReader runs. Page-list edits and jumps look up the Setting's mode on each call.
 * changeReaderMode instead uses currentMode to carry the pages and position from the old helper to
 * the new one.
 */
package com.zenririo.comicsreader.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.SettingManager;
import com.zenririo.comicsreader.reader.view.recycleview.ReaderRecyclerController;
import com.zenririo.comicsreader.reader.view.viewpager.ViewPagerTool;

import java.util.List;

/**
 * ComicsReaderView to read pagers
 */
public class ComicsReaderView extends RelativeLayout {

  public Context context;
  private ViewPagerTool viewPagerTool;
  private ReaderRecyclerController recyclerViewTool;
  private ComicsReaderManager mReaderManager;
  private Setting setting;
  private SettingManager mSettingManager;
  /**
   * Direction codes passed through changePager to the helpers.
   */
  public static final int NEXT_PAGER = 1, PREV_PAGER = 2;
  /**
   * Mode the helpers were last set up for; changeReaderMode reads from this mode's helper, not
   * from the mode stored in the Setting.
   */
  private ReaderMode currentMode;
  private SingleTapListener singleTapListener;

  public ComicsReaderView(Context context) {
    this(context, null);
  }

  public ComicsReaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ComicsReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  /**
   * Builds a new controller on each call, so the pages and position of an earlier controller are
   * not carried over.
   */
  private void startReadForRecyclerView(List<PagerBean> pagerBeanList, int index, SingleTapListener tapListener) {
    recyclerViewTool = new ReaderRecyclerController(context, this);
    recyclerViewTool.setupView(pagerBeanList, index, tapListener);
  }

  /**
   * Unlike the list path, an existing ViewPagerTool is reused and only set up again.
   */
  private void startReaderForViewPager(List<PagerBean> pagerBeanList, int index, SingleTapListener tapListener) {
    if (viewPagerTool == null) {
      viewPagerTool = new ViewPagerTool(context, this);
    }
    viewPagerTool.setupView(pagerBeanList, index, tapListener);
  }

  /**
   * The manager's Setting must be set first. The SettingManager is built on the first start and
   * attached to the Setting of every start. Modes not listed do nothing.
   */
  public void startReader(List<PagerBean> pagerBeanList, int index, SingleTapListener tapListener) {
    this.singleTapListener = tapListener;
    // The Setting is read through the singleton rather than passed in.
    mReaderManager = ComicsReaderManager.getInstance(context);
    if (mSettingManager == null) {
      mSettingManager = new SettingManager(this);
    }
    getSetting().setSettingChangeListener(mSettingManager);
    setting = mReaderManager.getSetting();
    if (setting != null) {
      currentMode = setting.getReaderMode();
      // Both list modes take the same recycler path with the same arguments.
      switch (currentMode) {
        case MODE_VIEWPAGER:
          startReaderForViewPager(pagerBeanList, index, tapListener);
          break;
        case MODE_PORTRAIT_LIST:
          startReadForRecyclerView(pagerBeanList, index, tapListener);
          break;
        case MODE_LAND_LIST:
          startReadForRecyclerView(pagerBeanList, index, tapListener);
          break;
      }
    }
  }

  /**
   * This and the three methods below switch on the Setting's mode at call time; if the helper for
   * that mode does not exist, the call is dropped without effect.
   */
  public void setPagerList(List<PagerBean> pagerBeanList) {
    Setting setting = getSetting();
    if (setting != null) {
      switch (setting.getReaderMode()) {
        case MODE_VIEWPAGER:
          if (viewPagerTool != null) {
            viewPagerTool.resetPages(pagerBeanList);
          }
          break;
        case MODE_PORTRAIT_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.resetPages(pagerBeanList);
          }
          break;
        case MODE_LAND_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.resetPages(pagerBeanList);
          }
          break;
      }
    }
  }

  /**
   * Adds a chapter after the loaded pages; addPagersForStart below is its counterpart for the
   * front.
   */
  public void addPagersForEnd(List<PagerBean> pagerBeanList) {
    Setting setting = getSetting();
    if (setting != null) {
      switch (setting.getReaderMode()) {
        case MODE_VIEWPAGER:
          if (viewPagerTool != null) {
            viewPagerTool.appendPages(pagerBeanList);
          }
          break;
        case MODE_PORTRAIT_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.appendPages(pagerBeanList);
          }
          break;
        case MODE_LAND_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.appendPages(pagerBeanList);
          }
          break;
      }
    }
  }

  public void addPagersForStart(List<PagerBean> pagerBeanList) {
    Setting setting = getSetting();
    if (setting != null) {
      switch (setting.getReaderMode()) {
        case MODE_VIEWPAGER:
          if (viewPagerTool != null) {
            viewPagerTool.prependPages(pagerBeanList);
          }
          break;
        case MODE_PORTRAIT_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.prependPages(pagerBeanList);
          }
          break;
        case MODE_LAND_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.prependPages(pagerBeanList);
          }
          break;
      }
    }
  }

  /**
   * Jumps to an index within the helper for the Setting's current mode; range handling is left to
   * that helper.
   */
  public void setCurrentPager(int index) {
    Setting setting = getSetting();
    if (setting != null) {
      switch (setting.getReaderMode()) {
        case MODE_VIEWPAGER:
          if (viewPagerTool != null) {
            viewPagerTool.setCurrentPage(index);
          }
          break;
        case MODE_PORTRAIT_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.setCurrentPage(index);
          }
          break;
        case MODE_LAND_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.setCurrentPage(index);
          }
          break;
      }
    }
  }

  /**
   * Unlike the methods above, the mode comes from the caller. The view pager turns via changePage,
   * while list modes hand direction, mode and habit to the controller's setReaderMode.
   */
  public void changePager(int pos, ReaderMode readerMode, Habit habit) {
    if (readerMode != null) {
      switch (readerMode) {
        case MODE_VIEWPAGER:
          if (viewPagerTool != null) {
            viewPagerTool.changePage(pos, habit);
          }
          break;
        case MODE_PORTRAIT_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.setReaderMode(pos, readerMode, habit);
          }
          break;
        case MODE_LAND_LIST:
          if (recyclerViewTool != null) {
            recyclerViewTool.setReaderMode(pos, readerMode, habit);
          }
          break;
      }
    }
  }

  /**
   * The pages and index are taken from the helper of currentMode before the old helper is dropped,
   * and removeView first detaches the views of both helpers. Example: moving from MODE_VIEWPAGER
   * at index 4 to MODE_PORTRAIT_LIST seeds a new recycler controller with the pager's list and
   * index 4, then sets viewPagerTool to null.
   */
  public void changeReaderMode(ReaderMode targetMode) {
    if (targetMode != null) {
      // An unchanged mode returns early and keeps the existing helper and position.
      if (currentMode == targetMode) return;
      removeView();
      switch (targetMode) {
        case MODE_VIEWPAGER:
          startReaderForViewPager(getPagerList(currentMode), getCurrentPagerIndex(currentMode), singleTapListener);
          if (recyclerViewTool != null) {
            recyclerViewTool = null;
            System.gc();
          }
          break;
        case MODE_PORTRAIT_LIST:
          startReadForRecyclerView(getPagerList(currentMode), getCurrentPagerIndex(currentMode), singleTapListener);
          if (viewPagerTool != null) {
            viewPagerTool = null;
            System.gc();
          }
          break;
        case MODE_LAND_LIST:
          startReadForRecyclerView(getPagerList(currentMode), getCurrentPagerIndex(currentMode), singleTapListener);
          if (viewPagerTool != null) {
            viewPagerTool = null;
            System.gc();
          }
          break;
      }
      // Updated last so the calls above still read from the previous mode's helper.
      currentMode = targetMode;
    }
  }

  /**
   * Detaches the view of each helper that exists; the helper objects stay until changeReaderMode
   * sets them to null.
   */
  private void removeView() {
    if (recyclerViewTool != null) {
      removeView(recyclerViewTool.getRecyclerView());
    }
    if (viewPagerTool != null) {
      removeView(viewPagerTool.getView());
    }
  }

  /**
   * 获取所有pager
   */
  public List<PagerBean> getPagerList(ReaderMode mode) {
    // Stays null when the mode is null or its helper does not exist.
    List<PagerBean> pagerBeanList = null;
    if (mode != null) {
      switch (mode) {
        case MODE_VIEWPAGER:
          if (viewPagerTool != null) {
            pagerBeanList = viewPagerTool.getPages();
          }
          break;
        case MODE_PORTRAIT_LIST:
          if (recyclerViewTool != null) {
            pagerBeanList = recyclerViewTool.getPages();
          }
          break;
        case MODE_LAND_LIST:
          if (recyclerViewTool != null) {
            pagerBeanList = recyclerViewTool.getPages();
          }
          break;
      }
    }
    return pagerBeanList;
  }

  /**
   * 获取当前pager的下标
   */
  public int getCurrentPagerIndex(ReaderMode readerMode) {
    // -1 means no position, from a null mode or an unbuilt helper;
    // ComicsReaderManager.getCurrentPagerBean treats it as out of range.
    int index = -1;
    if (readerMode != null) {
      switch (readerMode) {
        case MODE_VIEWPAGER:
          if (viewPagerTool != null) {
            index = viewPagerTool.getCurrentPosition();
          }
          break;
        case MODE_PORTRAIT_LIST:
          if (recyclerViewTool != null) {
            index = recyclerViewTool.getCurrentPosition();
          }
          break;
        case MODE_LAND_LIST:
          if (recyclerViewTool != null) {
            index = recyclerViewTool.getCurrentPosition();
          }
          break;
      }
    }
    return index;
  }

  public Setting getSetting() {
    // Null before the first startReader, since the manager reference is only set there.
    return mReaderManager != null ? mReaderManager.getSetting() : null;
  }

}
