/*
 * Hosts a three-tab question pager below a sticky header, with a radio group kept in step with the
 * pager. onCreate sets up the custom action bar, the pull-to-refresh frame, the header manager and
 * the pager adapter, then starts the header info load. Pager and radio group drive each other: a
 * page change checks the matching button, and a checked button moves the pager, mapping positions
 * 0, 1 and 2 to rb_hot, rb_all and rb_wait_answer. Bus events arrive between register in onCreate
 * and unregister in onDestroy.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.PostQuestionEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.NoScrollViewPager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewBookHelpFirstPageActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Built in onCreate before the adapter is attached; getFragment hands it to every new tab
     * fragment, so it must be assigned first.
     */
    StickHeaderViewPagerManager pagerManager;
    private ImageView backButton;
    private ImageView searchInput;
    private TextView cancelButton;
    TextView shortIntro;
    TextView questionCount;
    TextView answerCount;
    private RadioGroup tabGroup;
    NoScrollViewPager viewPager;
    PtrClassicFrameLayout refreshLayout;
    private StickHeaderLayout headerLayout;
    /**
     * Used as fragment tags in getFragment and indexed by pager position, so each valid position
     * needs an entry here.
     */
    String[] tabTitles;
    private NewBookHelpPagerAdapter pagerAdapter;
    /**
     * Stays null when no user is logged in; every new tab fragment receives this value.
     */
    String token;
    List<NewBookHelpFragment2> fragments = new ArrayList();

    // Reuses the fragment already added for this tab, or creates a new one
    static NewBookHelpFragment2 getFragment(NewBookHelpFirstPageActivity2 activity, int position) {
        // Lookup by tag returns a fragment the support fragment manager already holds under that
        // tab title, so a tab is not created twice.
        NewBookHelpFragment2 fragment = (NewBookHelpFragment2) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.tabTitles[position]);
        // A new fragment gets the shared manager, the token and the position, which also serves as
        // its tab index.
        return fragment == null ? NewBookHelpFragment2.newInstance(activity.pagerManager, activity.token, position) : fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_newbookhelp_first2);
        // Registration must come before any Subscribe method can fire; onDestroy undoes it.
        BusProvider.getInstance().register(this);
        this.tabTitles = getResources().getStringArray(R.array.newbookhelp_tab);
        if (UserSession.isLoggedIn()) {
            this.token = UserSession.getAccount().getToken();
        }
        // Inflated with no parent because setCustomActionBar attaches it.
        View customView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
        this.backButton = (ImageView) customView.findViewById(R.id.ab_back);
        this.searchInput = (ImageView) customView.findViewById(R.id.search_input_edit);
        this.cancelButton = (TextView) customView.findViewById(R.id.search_cancel);
        setCustomActionBar(customView);
        this.refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        this.headerLayout = (StickHeaderLayout) findViewById(R.id.shl_root);
        this.shortIntro = (TextView) findViewById(R.id.short_intro);
        this.questionCount = (TextView) findViewById(R.id.question_count);
        this.answerCount = (TextView) findViewById(R.id.answer_count);
        this.tabGroup = (RadioGroup) findViewById(R.id.bookhelp_tab);
        findViewById(R.id.rb_hot);
        findViewById(R.id.rb_all);
        findViewById(R.id.rb_wait_answer);
        this.viewPager = (NoScrollViewPager) findViewById(R.id.bookhelp_vp);
        // Links the sticky header to the pager; created before the adapter so that fragments built
        // through getFragment receive a non-null manager.
        this.pagerManager = new StickHeaderViewPagerManager(this.headerLayout, this.viewPager);
        this.refreshLayout.setEnabledNextPtrAtOnce(true);
        this.refreshLayout.setLastUpdateTimeRelateObject(this);
        // RefreshHandler gets the activity so that pull actions can reach its methods.
        this.refreshLayout.setPtrHandler(new RefreshHandler(this));
        this.pagerAdapter = new NewBookHelpPagerAdapter(this, getSupportFragmentManager());
        // A limit of 3 keeps up to three pages on each side of the current one, enough for the
        // other two tabs handled in onPageSelected.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(0);
        this.viewPager.addOnPageChangeListener(this);
        // The two listeners feed each other: a checked button calls setCurrentItem, and the
        // resulting onPageSelected checks the same id, which RadioGroup.check ignores when it is
        // already checked, so the loop ends.
        this.tabGroup.setOnCheckedChangeListener(this);
        // Starts the header info load; the tab fragments load their own lists.
        loadData();
        this.backButton.setOnClickListener(new ClosePage2Listener(this));
        this.searchInput.setOnClickListener(new SearchPage2ClickListener(this));
        this.cancelButton.setOnClickListener(new AddQuestionPage2Listener(this));
        AnalyticsHelper.trackAllPostOpenByDay(this);
        Map<String, String> hashMap = new HashMap<>();
        // Reports event "9" with the current user id and an empty parameter map.
        UserSession.reportEvent(this, "9", UserSession.getUserId(), null, hashMap);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each call starts a fresh FirstPageInfoTask2 with no string arguments.
     */
    final void loadData() {
        FirstPageInfoTask2 questionHallInfoTask = new FirstPageInfoTask2(this, (byte) 0);
        questionHallInfoTask.start(new String[0]);
    }

    @Subscribe
    public void onRefreshReust(FirstPageRefreshEvent e) {
        if (this.refreshLayout != null) {
            new Handler().postDelayed(new RefreshRunnable(this), 1000);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio group on the shown tab and logs a per-tab analytics label; positions
        // outside 0 to 2 do nothing.
        switch (position) {
            case 0:
                this.tabGroup.check(R.id.rb_hot);
                AnalyticsHelper.trackNewBookHelp(this, "书荒-热门");
                return;
            case 1:
                this.tabGroup.check(R.id.rb_all);
                AnalyticsHelper.trackNewBookHelp(this, "书荒-全部");
                return;
            case 2:
                this.tabGroup.check(R.id.rb_wait_answer);
                AnalyticsHelper.trackNewBookHelp(this, "书荒-待回答");
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Inverse of onPageSelected: each button id selects its page, and other ids are ignored.
        switch (checkedId) {
            case R.id.rb_hot:
                this.viewPager.setCurrentItem(0);
                return;
            case R.id.rb_all:
                this.viewPager.setCurrentItem(1);
                return;
            case R.id.rb_wait_answer:
                this.viewPager.setCurrentItem(2);
                return;
            default:
                return;
        }
    }

    @Subscribe
    public void onPostQuestionSuccess(PostQuestionEvent e) {
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
