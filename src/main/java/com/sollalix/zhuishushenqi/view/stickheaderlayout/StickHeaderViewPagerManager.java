package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.AbsListView;

/** Knows each page's list, so a pull to refresh starts only when the shown list is at its top. */
public class StickHeaderViewPagerManager {

    private final ViewPager viewPager;
    private final SparseArray<PlaceHoderHeaderLayout> layouts = new SparseArray<>();

    public StickHeaderViewPagerManager(StickHeaderLayout headerLayout, ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void addPlaceHolderLayout(int position, PlaceHoderHeaderLayout layout, boolean sticky) {
        layouts.put(position, layout);
    }

    public boolean canRefresh() {
        PlaceHoderHeaderLayout layout = layouts.get(viewPager.getCurrentItem());
        AbsListView list = layout == null ? null : layout.getListView();
        return list == null || !list.canScrollVertically(-1);
    }
}
