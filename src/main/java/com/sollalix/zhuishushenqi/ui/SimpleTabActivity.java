package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.spriteapp.fasterreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled screen of tabs (titles getTabTitles(), R.array.my_msg_tabs unless the subclass says),
 * one fragment each, which the subclass creates. Extra "extra_tab_default_index" picks the tab shown
 * first.
 */
public abstract class SimpleTabActivity extends BaseActivity {
    int tabCount;
    String[] tabTags;
    List<Fragment> fragments = new ArrayList<>();
    ViewPager viewPager;

    protected abstract Fragment createFragment(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_tab);
        this.viewPager = (ViewPager) findViewById(R.id.simple_tab_pager);
        this.tabTags = getResources().getStringArray(getTabTitles());
        this.tabCount = this.tabTags.length;
        this.viewPager.setAdapter(new SimpleTabPagerAdapter(this, getSupportFragmentManager()));
        this.viewPager.setCurrentItem(getIntent().getIntExtra("extra_tab_default_index", 0));
    }

    protected int getTabTitles() {
        return R.array.my_msg_tabs;
    }
}
