/*
 * Game detail screen. The game id arrives as the extra game_id (see buildIntent), and
 * GameDetailTask loads it while the loading view shows; showGame then fills in the icon, name and
 * intro. The download button asks for confirmation in a dialog whose text depends on Wi-Fi.
 * Confirming calls startDownload, which queues the APK with the system DownloadManager.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.ui.SmartImageView;

/** A game's page, opened by the game's id (extra "game_id"): icon, name, intro and its download. */
public class GameDetailActivity extends BaseLoadingActivity implements View.OnClickListener {

    /**
     * Set by showGame once the load succeeds; startDownload reads the APK URL and name from it.
     */
    Game game;

    public static Intent buildIntent(Context context, String gameId) {
        return new Intent(context, GameDetailActivity.class).putExtra("game_id", gameId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_game_detail);
        setActionBarTitle("游戏详情");
        findViewById(R.id.game_download).setOnClickListener(this);
        // The first load goes through retry, the same path the base class's error view uses to
        // load again.
        retry();
    }

    @Override
    protected void retry() {
        showLoading();
        new GameDetailTask(this).start(getIntent().getStringExtra("game_id"));
    }

    void showGame(Game game) {
        this.game = game;
        ((SmartImageView) findViewById(R.id.game_icon)).setImageUrl(game.getIcon(), R.drawable.cover_default);
        ((TextView) findViewById(R.id.game_name)).setText(game.getName());
        ((TextView) findViewById(R.id.game_intro)).setText(game.getDesc());
        showContent();
    }

    /** The download asks first, as the web pages' downloads do. */
    @Override
    public void onClick(View view) {
        uk.me.lewisdeane.ldialogs.h builder = new uk.me.lewisdeane.ldialogs.h(this).a(R.string.download);
        // The message warns about mobile data unless PreferenceUtil.isWifi reports Wi-Fi.
        builder.e = PreferenceUtil.isWifi(this)
                ? "哇，你正处在 Wi-Fi 网络下，下载无需流量 :)"
                : "当前网络下载需消耗流量，请小心确认";
        // Only the positive button acts; cancel just closes the dialog.
        builder.a(R.string.ok, new GameDownloadConfirmListener(this)).b(R.string.cancel, null).b();
    }

    /** Hands the game's package to the system's download manager, into the downloads folder. */
    void startDownload() {
        Uri uri = Uri.parse(game.getApk());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(game.getName());
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named after the URL's last path segment; for example, a URL ending in
        // /files/game.apk is saved as game.apk in Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
