/*
 * Grid screen of live-streaming rooms. onCreate sets up the grid, its adapter and a scroll
 * listener, then calls retry, which shows the loading view and starts a MemeLoadTask, and finally
 * registers the activity on the event bus. Paging state (page starting at 1, 20 per page, loading
 * and hasMore) is kept in package-visible fields. openLiveRoom sends the user to an external app,
 * and showPluginDownloadDialog offers a plugin download.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class FunMemeActivity extends BaseLoadingActivity
{
  private GridView gridView;
  /**
   * Backing list for the grid, created empty in onCreate before the adapter is built.
   */
  List<MemeDataRoot.MemeData> memes;
  MemeGridAdapter adapter;
  /**
   * Static, so once set it stays true for the rest of the process, across every instance of this
   * activity.
   */
  static boolean pluginPromptShown = false;
  int page = 1;
  int pageSize = 20;
  boolean loading = false;
  boolean hasMore = true;

  // Opens the given room in the external live-streaming app, if it is installed
  static void openLiveRoom(FunMemeActivity paramFunMemeActivity, long paramLong)
  {
    Intent localIntent = new Intent();
    // An explicit component plus a custom action targets one activity of the other app. If that
    // app is absent, startActivity throws ActivityNotFoundException, which is caught and only
    // logged.
    localIntent.setComponent(new ComponentName("com.memezhibo.android", "com.memezhibo.android.activity.LiveActivity"));
    localIntent.setAction("com.memezhibo.android.exportedAction");
    localIntent.putExtra("room_id", paramLong);
    try
    {
      paramFunMemeActivity.startActivity(localIntent);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      localActivityNotFoundException.printStackTrace();
    }
  }

  static boolean setPluginPromptShown(boolean paramBoolean)
  {
    pluginPromptShown = true;
    return true;
  }

  static void showPluginDownloadDialog(FunMemeActivity paramFunMemeActivity)
  {
    // The prompt uses a Wi-Fi or a non-Wi-Fi variant of the message, and both are filled with the
    // plugin name.
    String str = PreferenceUtil.isWifi(paramFunMemeActivity)
        ? paramFunMemeActivity.getString(R.string.tts_download_prompt_wifi, "娱乐中心插件")
        : paramFunMemeActivity.getString(R.string.tts_download_prompt_no_wifi, "娱乐中心插件");
    uk.me.lewisdeane.ldialogs.h dialogBuilder = new uk.me.lewisdeane.ldialogs.h(paramFunMemeActivity);
    dialogBuilder.d = paramFunMemeActivity.getString(R.string.fun_download_plugin);
    dialogBuilder.e = str;
    dialogBuilder.a("下载", new PluginDownloadListener(paramFunMemeActivity)).b("取消", new PluginCancelListener(paramFunMemeActivity)).b();
  }

  @Override
  protected final void retry()
  {
    // The loading view is shown before every load, and onCreate uses this same method for the
    // first load.
    showLoading();
    new MemeLoadTask(this).start(new Void[0]);
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // HomeActivity is started after the back press only when the launching intent carried
    // from_splash set to true.
    if (super.getIntent().getBooleanExtra("from_splash", false))
    {
      Intent localIntent = new Intent(this, HomeActivity.class);
      startActivity(localIntent);
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentLayout(R.layout.activity_meme_gridview);
    setActionBarTitle("么么直播");
    this.memes = new ArrayList();
    this.gridView = ((GridView)findViewById(R.id.meme_grid_view));
    this.adapter = new MemeGridAdapter(this, LayoutInflater.from(this));
    this.gridView.setAdapter(this.adapter);
    this.gridView.setOnScrollListener(new MemeScrollListener(this));
    retry();
    BusProvider.getInstance().register(this);
  }
}
