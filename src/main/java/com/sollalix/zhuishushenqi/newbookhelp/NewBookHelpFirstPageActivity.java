/*
 * Book-help home screen: a custom action bar with back, search and add-question buttons, summary
 * texts, and a pager of NewBookHelpFragment pages under a RadioGroup. The activity is both the
 * pager's page-change listener and the group's checked-change listener, and it maps positions 0, 1
 * and 2 to rb_hot, rb_all and rb_wait_answer in both directions. onCreate starts FirstPageInfoTask
 * with no arguments. The activity is on the Otto bus from onCreate to onDestroy, and a posted
 * question moves the pager to position 1.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NewBookHelpFirstPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener {

	private ImageView backButton;
	private ImageView searchButton;
	private TextView cancelButton;
	
	TextView shortIntroText;
	TextView questionCountText;
	TextView answerCountText;
	private RadioGroup tabGroup;
	List<NewBookHelpFragment> fragments = new ArrayList<NewBookHelpFragment>();
	
	ViewPager viewPager;
	private HelpPagerAdapter pagerAdapter;
	
	/**
	 * Resource tab titles that also serve as fragment tags in getFragment.
	 */
	String[] tabTitles;
	String token;

	// Reuses the fragment already attached under the tab's tag, otherwise creates a new one
	NewBookHelpFragment getFragment(int i) {
		NewBookHelpFragment fragment = (NewBookHelpFragment) getSupportFragmentManager()
				.findFragmentByTag(tabTitles[i]);
		return fragment == null ? NewBookHelpFragment.newInstance(token, i) : fragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbookhelp_first);
		BusProvider.getInstance().register(this);
		tabTitles = getResources().getStringArray(R.array.newbookhelp_tab);
		if (UserSession.isLoggedIn()) {
			this.token = UserSession.getAccount().getToken();
		}
		View customView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
		backButton = (ImageView) customView.findViewById(R.id.ab_back);
		searchButton = (ImageView) customView.findViewById(R.id.search_input_edit);
		cancelButton = (TextView) customView.findViewById(R.id.search_cancel);
		setCustomActionBar(customView);
		
		shortIntroText = (TextView) findViewById(R.id.short_intro);
		questionCountText = (TextView) findViewById(R.id.question_count);
		answerCountText = (TextView) findViewById(R.id.answer_count);
		
		tabGroup = (RadioGroup) findViewById(R.id.bookhelp_tab);
		viewPager = (ViewPager) findViewById(R.id.bookhelp_vp);
		pagerAdapter = new HelpPagerAdapter(this,getSupportFragmentManager());
		// Keeps up to three pages on each side of the current one alive, so moving between tabs
		// does not rebuild their lists.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		
		new FirstPageInfoTask(this, (byte) 0).start(new String[0]);
		
		backButton.setOnClickListener(new CloseClickListener(NewBookHelpFirstPageActivity.this));
		searchButton.setOnClickListener(new OpenSearchClickListener(NewBookHelpFirstPageActivity.this));
		cancelButton.setOnClickListener(new AddQuestionClickListener(NewBookHelpFirstPageActivity.this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	/**
	 * Checks the radio button for the selected page; unknown positions leave the tabs unchanged.
	 */
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			// check fires onCheckedChanged, which then asks the pager for the page it is already
			// on.
			tabGroup.check(R.id.rb_hot);
			break;
		case 1:
			tabGroup.check(R.id.rb_all);
			break;
		case 2:
			tabGroup.check(R.id.rb_wait_answer);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The reverse of onPageSelected; ids other than the three tabs are ignored.
		switch (checkedId) {
		case R.id.rb_hot:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb_all:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rb_wait_answer:
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}
	
	@Subscribe
    public void onPostQuestionSuccess(PostQuestionEvent postQuestionEvent) {
        // Null before onCreate has set up the pager; position 1 is the page tied to rb_all.
        if (viewPager != null){
            viewPager.setCurrentItem(1);
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
}
