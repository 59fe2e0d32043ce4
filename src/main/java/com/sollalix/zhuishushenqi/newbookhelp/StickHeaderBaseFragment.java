/*
 * Base for pager fragments with a sticky header. onCreateView is final: it gets the page view from
 * the subclass's createContentView. Then, when a pager manager was given, it registers the
 * subclass's headerLayout with that manager at the stored position and sticky flag.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

public abstract class StickHeaderBaseFragment extends Fragment
{
  PlaceHoderHeaderLayout headerLayout;
  private StickHeaderViewPagerManager viewPagerManager;
  private int position;
  private boolean stickyHeader;

  /**
   * A fragment built with this constructor has no pager manager, so its header is not registered with one.
   */
  public StickHeaderBaseFragment()
  {
  }

  /**
   * Stores the manager, page position and sticky flag that onCreateView passes on when it
   * registers the header.
   */
  public StickHeaderBaseFragment(StickHeaderViewPagerManager viewPagerManager, int position, boolean stickyHeader)
  {
    this.viewPagerManager = viewPagerManager;
    this.position = position;
    this.stickyHeader = stickyHeader;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    super.onCreateView(inflater, parent, savedInstanceState);
    View contentView = createContentView(inflater, parent);
    if (this.viewPagerManager != null) {
      this.viewPagerManager.addPlaceHolderLayout(this.position, this.headerLayout, this.stickyHeader);
    }
    return contentView;
  }

  /**
   * Must build the page view and set headerLayout before returning, since onCreateView reads it
   * right after.
   */
  public abstract View createContentView(LayoutInflater inflater, ViewGroup parent);
}
