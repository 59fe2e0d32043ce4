/*
 * Hosts three record tabs in a ViewPager. The boolean "voucher" extra, false by default, sets the
 * title and decides which fragment class createFragment builds for every tab. The pager adapter
 * asks createFragment for each tab by index, and the index becomes the fragment's "tag_index_key"
 * argument, which the load task sends to the server.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean-voucher records, or with extra "voucher" the vouchers, in three tabs: usable, used,
 * expired.
 */
public class PayBeanActivity extends BaseActivity {
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab order fixes the index meaning: 0 usable, 1 used, 2 expired, matching the index each
     * fragment receives.
     */
    String[] titles = {"可使用", "已使用", "已过期"};
    ViewPager viewPager;
    private boolean voucher;

    public static Intent createIntent(Context context, boolean voucher) {
        return new Intent(context, PayBeanActivity.class).putExtra("voucher", voucher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bean);
        // Read before setAdapter below, because the pager may build its fragments as soon as it
        // has an adapter, and createFragment depends on this flag.
        voucher = getIntent().getBooleanExtra("voucher", false);
        setActionBarTitle(voucher ? "追书券" : "书豆券");
        viewPager = (ViewPager) findViewById(R.id.pay_bean_pager);
        viewPager.setAdapter(new PayBeanPagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * Returns a new fragment on every call; the index is carried in its arguments so the fragment
     * still has it if the system recreates it.
     */
    final Fragment createFragment(int index) {
        Fragment fragment = voucher ? new PayVoucherFragment() : new PayBeanFragment();
        Bundle args = new Bundle();
        args.putInt("tag_index_key", index);
        fragment.setArguments(args);
        return fragment;
    }
}
