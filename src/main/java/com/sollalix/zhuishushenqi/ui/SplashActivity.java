package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.spriteapp.fasterreader.R;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.InviteHongBaoEvent;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

/**
 * The launcher: shows the splash ad for at most 3 s (or until skipped), fetches the config, the
 * IP city and the intro games meanwhile, then opens the home screen.
 */
public class SplashActivity extends Activity {

    static final String TAG = "SplashActivity";

    ApiClient api = new ApiClient();
    ViewGroup adContainer;
    View adFrame;
    boolean keepOpen;
    boolean closed;
    private boolean inviteHongBao;
    private final Handler handler = new Handler();
    private SplashCloseHandler closeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = (ViewGroup) findViewById(R.id.splash_ad_container);
        adFrame = findViewById(R.id.splash_ad_frame);
        findViewById(R.id.splash_skip).setOnClickListener(new SplashSkipClickListener(this));
        BusProvider.getInstance().register(this);
        new ConfigFetchTask(this).start();
        new IntentAddressFetchTask(this, (byte) 0).start();
        new IntroGameFetchTask(this, (byte) 0).start();
        new SplashAdCallbackImpl(this).showAd();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        if (closeHandler != null) {
            closeHandler.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The red packet is shown on the home screen once the splash is gone. */
    @Subscribe
    public void onInviteHongBao(InviteHongBaoEvent event) {
        inviteHongBao = true;
    }

    void scheduleClose(long delayMillis) {
        if (closeHandler != null) {
            closeHandler.cancel();
        }
        closeHandler = new SplashCloseHandler(this);
        handler.postDelayed(new SplashTimeoutTask(this, closeHandler, delayMillis), delayMillis);
    }

    /** Opens the home screen once, whether by timeout, skip or the ad closing. */
    void closeSplash() {
        if (closed) {
            return;
        }
        closed = true;
        startActivity(new Intent(this, HomeActivity.class).putExtra(HomeActivity.EXTRA_INVITE_HONGBAO, inviteHongBao));
        finish();
    }
}
