/*
 * Shows the user's own book-help questions in a ViewPager of MyBookHelpFragment pages. The pager
 * and the RadioGroup tabs are kept in step by separate page-change and checked-change listener
 * classes, each given this activity. onCreate reads the login token and then the tab titles before
 * building the adapter, because getFragment needs both. getFragment first looks a page up in the
 * fragment manager by its tab title, so a page the manager restored is reused instead of being
 * built again.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MyBookHelpActivity extends BaseActivity {

	List<MyBookHelpFragment> fragments = new ArrayList<MyBookHelpFragment>();
	
	RadioGroup tabGroup;
	ViewPager viewPager;
	private BookHelpPagerAdapter pagerAdapter;
	
	/**
	 * Tab titles from the resource array, also used as fragment tags in getFragment, so index i
	 * must fall within this array.
	 */
	String[] tabTitles;
	/**
	 * Stays null when no user is logged in; the null is handed on to each new fragment.
	 */
	String token;

	// Reuses the fragment already attached under the tab's tag, otherwise creates a new one
	MyBookHelpFragment getFragment(int i) {
		MyBookHelpFragment fragment = (MyBookHelpFragment) getSupportFragmentManager()
				.findFragmentByTag(tabTitles[i]);
		return fragment == null ? MyBookHelpFragment.newInstance(token, i) : fragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_book_help);
		
		if (UserSession.isLoggedIn()) {
            this.token = UserSession.getAccount().getToken();
        }
		
		tabTitles = getResources().getStringArray(R.array.mybookhelp_tab);
		
		initActionBar("书荒提问", "书荒区", new MyBookHelpWriteListener(MyBookHelpActivity.this));
		
		tabGroup = (RadioGroup) findViewById(R.id.my_bookhelp_tab);
		findViewById(R.id.rb_publish);
		findViewById(R.id.rb_attention);
		
		viewPager = (ViewPager) findViewById(R.id.my_bookhelp_vp);
		pagerAdapter = new BookHelpPagerAdapter(this,getSupportFragmentManager());
		// Keeps up to two pages on each side of the current one alive, so switching tabs does not
		// rebuild their lists.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new BookHelpPageChangeListener(MyBookHelpActivity.this));
		tabGroup.setOnCheckedChangeListener(new BookHelpTabCheckListener(MyBookHelpActivity.this));
	}
}
