package com.sollalix.zhuishushenqi.ui.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyFragmentTabHost;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.ui.GenderActivity;
import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * The main screen the splash hands over to: the tabs shelf / store / community / find / mine,
 * with a header that follows the tab, and the start-up refresh of the account.
 */
public class HomeActivity extends HomeParentActivity {

    /** Set by the splash when the invite red packet came in while it showed. */
    public static final String EXTRA_INVITE_HONGBAO = "invite_hongbao";

    ApiClient apiClient = new ApiClient();
    TextView titleView;
    View shelfGroup;
    View leftButton;
    View rightButton;
    View mineGroup;
    View storeGroup;
    private MyFragmentTabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        titleView = (TextView) findViewById(R.id.home_title);
        shelfGroup = findViewById(R.id.home_shelf_group);
        leftButton = findViewById(R.id.home_left_button);
        rightButton = findViewById(R.id.home_right_button);
        mineGroup = findViewById(R.id.home_mine_group);
        storeGroup = findViewById(R.id.home_store_group);
        // The store's search covers all books (the VIP zone opens it for monthly books only).
        storeGroup.setOnClickListener(view -> startActivity(NewSearchActivity.createIntent(this)));
        tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.home_content);
        addTab("shelf", R.string.home_tab_shelf, HomeShelfFragment.class);
        addTab("store", R.string.home_tab_store, HomeCityFragment.class);
        addTab("community", R.string.home_tab_community, NewHomeTopicFragment.class);
        addTab("find", R.string.home_tab_find, HomeFindFragment.class);
        addTab("mine", R.string.home_tab_mine, HomeUserInfoFragment.class);
        TabChangeListener tabChangeListener = new TabChangeListener(this, (byte) 0);
        tabHost.setOnTabChangedListener(tabChangeListener);
        tabChangeListener.onTabChanged(getCurrentTab());

        if (getIntent().getBooleanExtra(EXTRA_INVITE_HONGBAO, false)) {
            DialogUtil.showHongBaoDialog(this);
        }
        if (!PreferenceUtil.getBoolean(this, "gender_select_key", false)) {
            startActivityForResult(new Intent(this, GenderActivity.class), 1);
        }
        new Handler().post(new ConfigTaskStarter(this));
        String token = UserSession.getToken();
        if (token != null) {
            new HomeBalanceTask(this, this).start(new String[] { token });
            new VipInfoTask(this).start(new String[] { token });
            new UserAdminTask(this).start(new String[] { token });
            new UserInfoTask(this, this).start(new String[] { token });
            String promoter = PreferenceUtil.getString(this, "invite_hongbao_id", "");
            if (!promoter.isEmpty()) {
                new BindPromoterTask(this, (byte) 0).start(new String[] { promoter, token });
            }
        }
        new RecommendTask(this).start();
        new UpdateCheckTask(this).start(new String[] { String.valueOf(UserSession.getVersionCode(this)) });
    }

    private void addTab(String tag, int label, Class<?> fragment) {
        TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.home_tab_indicator, tabHost.getTabWidget(), false);
        indicator.setText(label);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragment, null);
    }

    /** The tag of the tab shown, as the tab literal itself ("mine" is compared by identity). */
    public String getCurrentTab() {
        return tabHost.getCurrentTabTag();
    }

    /** The shelf's menu: sync the shelf with the account on the server. */
    void openShelfMenu() {
        HomeShelfFragment shelf = (HomeShelfFragment) getSupportFragmentManager().findFragmentByTag("shelf");
        new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.home_shelf_sync) },
                (dialog, which) -> new ShelfSyncRunnable(shelf).run()).show();
    }

    /** The install's recommendation ({"recommended":…,"op":…}), kept with the prefs; "" when none. */
    String getRecommendJson() {
        return PreferenceUtil.getString(this, "recommend_json", "");
    }

    /** The gender picked on first run sets the store's gender (1 male, 2 female). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            PreferenceUtil.putBoolean(this, "actionbarmale", data.getIntExtra("gender_select", 1) == 1);
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.home_exit_message)
                .setPositiveButton(R.string.home_exit, new ExitDialogListener(this))
                .setNeutralButton(R.string.home_clear_cache_exit, new ClearCacheDialogListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
