/*
 * Hosts the speaker web page in a WebView and exposes this activity to it as "jsHandler". Bridge
 * calls land in methods here that save preferences, start, pause or resume speaker downloads, and
 * open the pay panel; their JSON results go back to the page. Download events from the shared
 * XunFeiDownloader come back through the JsCallback methods, which toast and notify the page on
 * the UI thread. Payment and login results arrive as Otto bus events while the activity is
 * registered, between onCreate and onDestroy.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.XunFeiCurrent.XunFeiCurrentDao;
import com.sollalix.zhuishushenqi.event.DownloadFailedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.XunFeiPayPlan;
import com.sollalix.zhuishushenqi.pay.weixin.ChargeWxPayStarter;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerSetting extends Activity implements JsCallback {
    static final String TAG = SpeakerSetting.class.getSimpleName();
    private WebView webView = null;
    /**
     * Opened in onCreate; saveSpeakerPreference checks for null because it may be called before
     * then.
     */
    SharedPreferences preferences;
    Toast toast;
    XunFeiDownloader downloader;
    FrameLayout payContainer;
    private ImageView alipayIcon;
    private ImageView wechatIcon;

    /**
     * Tracks whether the pay panel is shown; startPay and onBackPressed flip it after starting the
     * matching animation.
     */
    boolean payPanelVisible = false;
    XunFeiPayPlan payPlan;
    /**
     * Set from PayStartEvent; onPayFinish only starts DeleteSpeakerTask on failure when this is
     * non-null.
     */
    String payId;
    String param1;
    String param2;

    public SpeakerSetting() {
        // the HTTP client instance is created but not kept
        new com.lidroid.xutils.a_2();
    }

    /**
     * Converts 100dp to pixels; the argument is not used.
     */
    int dpToPx(int dp) {
        return (int) (100 * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Only a non-empty name is stored, and the method always returns null.
     */
    String saveSpeakerPreference(String speaker) {
        if (preferences != null && !TextUtils.isEmpty(speaker)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("speaker", speaker);
            editor.commit();
        }
        return null;
    }

    /**
     * Reports code 0 whatever the downloader does, because pauseDownload's result is not used
     * here.
     */
    String pauseDownload(String param) {
        Log.d(TAG, "pause download");
        showToast("暂停下载");
        downloader.pauseDownload(param);
        return buildResult(param, true);
    }

    String resumeDownload(String param) {
        Log.d(TAG, "resume download");
        showToast("继续下载");
        downloader.resumeDownload(param);
        return buildResult(param, true);
    }

    /**
     * Empty input or a failed removal both give code 1; only a successful removal gives code 0.
     */
    String deleteSpeaker(String param) {
        if (TextUtils.isEmpty(param)) {
            showToast("信息有误");
        } else if (SpeakerStorage.removeSpeaker(param, this)) {
            return buildResult(param, true);
        }
        return buildResult(param, false);
    }

    void claimTrial(String param) {
        showToast("领取试用");
    }

    void goBack() {
        runOnUiThread(new FinishActivityRunnable(this));
    }

    /**
     * build datas
     */
    private static String buildResult(String speaker, boolean downloadSuc) {
        // For example, buildResult("{\"id\":3}", true) gives {"code":0,"speaker":{"id":3}}. If the
        // speaker text is not a JSON object, the exception is swallowed and the result holds only
        // the code.
        JSONObject result = new JSONObject();
        try {
            if(downloadSuc){
                result.put("code", 0);
            }else{
                result.put("code", 1);
            }
            JSONObject spk = new JSONObject(speaker);
            result.put("speaker", spk);
        } catch (JSONException e1) {
        }
        return result.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xunfei_speak_setting);
        BusProvider.getInstance().register(this);
        preferences = getSharedPreferences("speaker_preference", Context.MODE_PRIVATE);

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        downloader = XunFeiDownloader.getInstance(this);
        // The downloader is a process-wide singleton, so this activity replaces any earlier
        // listener; onDestroy clears it again.
        downloader.setListener(this);

        webView = (WebView) findViewById(R.id.webview_speaker);
        payContainer = (FrameLayout) findViewById(R.id.fm_xunfei_pay_container);
        alipayIcon = (ImageView) findViewById(R.id.iv_alipay);
        wechatIcon = (ImageView) findViewById(R.id.wx_pay);
        // The click listener is attached whichever WeChat icon is shown.
        if(ChargeWxPayStarter.isWxAvailable(this)){
            wechatIcon.setImageResource(R.drawable.pay_wechat);
        }else{
            wechatIcon.setImageResource(R.drawable.pay_wechat_uninstall);
        }
        alipayIcon.setOnClickListener(new AlipayClickListener(this));
        wechatIcon.setOnClickListener(new WeixinPayClickListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.setWebViewClient(new SslAcceptingWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(10 * 1024 * 1024L); //10 MB
        settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        JsBridge jsBridge = new JsBridge(this);
        // The page reaches this activity only through the object registered as "jsHandler".
        webView.addJavascriptInterface(jsBridge, "jsHandler");

        String url = "https://ttsh5.openspeech.cn/tts-h5/speaker/1";
        String tag = getIntent().getStringExtra("tag");
        if(!TextUtils.isEmpty(tag)){
            // The tag becomes a URL fragment; tag "2" loads ".../speaker/1#type=2".
            url+=("#type="+tag);
        }
        webView.loadUrl(url);
    }

    /**
     * call js method
     */
    public final String invokeJs(final String tag, final String param) {
        // For example, tag "update" with param {"a":1} loads javascript:update('{"a":1}'), and an
        // empty param loads javascript:update(). The method always returns null.
        try {
            if (webView != null) {
                Log.d(TAG, " invokeJS tag = " + tag+",param :"+param);
                StringBuilder sb = new StringBuilder();
                String cmd = "javascript:";
                sb.append(cmd).append(tag);
                if(TextUtils.isEmpty(param)){
                    sb.append("()");
                }else{
                    // escape the argument so it stays inside the single-quoted JS string
                    String escaped = param.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    sb.append("('").append(escaped).append("')");
                }
                webView.loadUrl(sb.toString());
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Produces {appid, accessKey, user, device}, where user stays an empty object unless an
     * account is logged in. Returns null if building the JSON fails.
     */
    public final String buildRequestParams() {
        String result;
        try {
            JSONObject json = new JSONObject();
            JSONObject user = new JSONObject();
            // The device info is built as a string and parsed back so it nests as an object rather
            // than as a quoted string.
            JSONObject device = new JSONObject(buildDeviceInfo());
            json.put("appid", "YOUR_XUNFEI_APP_ID");
            json.put("accessKey", "YOUR_XUNFEI_ACCESS_KEY");
            json.put("user", user);
            json.put("device", device);
            if(UserSession.getAccount() != null){
                user.put("uid", UserSession.getUserId());
                user.put("token", UserSession.getAccount().getToken());
            }
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    final String buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("os", "android");
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // each identifier is optional; failures are ignored
        try {
            // org.json drops a key whose value is null, so an unavailable identifier is simply
            // absent.
            deviceInfo.put("imei", tm.getDeviceId());
        } catch (Throwable e) {
        }
        try {
            deviceInfo.put("imsi", tm.getSubscriberId());
        } catch (Throwable e) {
        }
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            deviceInfo.put("mac", wifi.getConnectionInfo().getMacAddress());
        } catch (Throwable e) {
        }
        return deviceInfo.toString();
    }

    final String getLocalSetting(String param) {
        String result = null;
        try {
            JSONObject json = new JSONObject(param);
            // The "param" field picks the setting. Other values return null, and a missing field
            // throws JSONException, which is logged, and also returns null.
            if ("speaker".equalsIgnoreCase(json.getString("param"))) {
                result = preferences.getString("speaker", null);
            }else if("currentSpeaker".equalsIgnoreCase(json.getString(("param")))){
                // A logged-in user's current speaker comes from the database keyed by user id;
                // otherwise the preference is read with "" as the default.
                if(UserSession.isLoggedIn() && UserSession.getUserId() != null){
                    XunFeiCurrentDao.getInstance();
                    result = XunFeiCurrentDao.getCurrent(UserSession.getUserId());
                }else{
                    result = preferences.getString("current_speaker", "");
                }
                if(TextUtils.isEmpty(result) && !TextUtils.isEmpty("")){
                    SpeakerStorage.saveSpeaker("", this);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    final String selectEngineResult(String param) {
        String result = null;
        if(!TextUtils.isEmpty(param)){
            try {
                JSONObject json = new JSONObject(param);
                String engineType = json.optString("engineType");
                // A "local" engine starts a download, and the code reports whether the request was
                // queued. Any other engine is saved right away and reported as success.
                if("local".equals(engineType)){
                    boolean result2 = downloader.startDownload(param);
                    result = buildResult(param, result2);
                }else{
                    SpeakerStorage.saveSpeaker(param, this);
                    result = buildResult(param, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    final void reloadPage() {
        // the page's bridge calls this on its own thread, and the WebView is driven from the main one
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
        showToast("refresh");
    }

    /**
     * 充值
     */
    final String startPay(String param1, String param2){
        String result = null;
        // Without a login, the user is sent to the login screen. The result is always null.
        if(UserSession.isLoggedIn()){
            this.param1 = param1;
            this.param2 = param2;
            try {
                payPlan = new XunFeiPayPlan();
                // If a field is missing, the exception skips the toggle below, so the panel state
                // stays as it was.
                JSONObject json = new JSONObject(param2);
                payPlan.setPackId(json.getString("packId"));
                payPlan.setResId(json.getString("resId"));
                payPlan.setPrice(json.getString("price"));
                payPlan.setParam1(param1);
                payPlan.setParam2(param2);
                if(!payPanelVisible){
                    runOnUiThread(new SlideOutAnimationRunnable(this));
                }else{
                    hidePayPlan();
                }
                payPanelVisible = !payPanelVisible;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Intent loginIntent = new Intent(this, AuthLoginActivity.class);
            startActivity(loginIntent);
        }
        return result;
    }

    final void hidePayPlan(){
        runOnUiThread(new SlideInAnimationRunnable(this));
    }

    @Override
    public void onBackPressed(){
        // Back closes an open pay panel first; only a second press leaves the activity.
        if(payPanelVisible){
            hidePayPlan();
            payPanelVisible = !payPanelVisible;
        }else{
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onPayStart(PayStartEvent event){
        payId = event.getPayId();
    }

    @Subscribe
    public void onUnPackZip(DownloadFailedEvent downloadFailedEvent){
        ToastUtil.show(this, "文件解压出现异常,请重新下载");
    }

    @Subscribe
    public void onPayFinish(PayFinishEvent payFinishEvent){
        //支付完成
        if(payFinishEvent.isSuccess()){
            // Success runs PayAuthTask. Failure runs DeleteSpeakerTask only if a PayStartEvent
            // supplied a pay id.
            new PayAuthTask(this, this).start();
        }else{
            if(payId != null){
                new DeleteSpeakerTask(this, (byte) 0).start();
            }
        }
    }

    @Subscribe
    public void onLoginSucess(LoginSuccessEvent event){
        // The page reloads only when the new account carries a token.
        if(UserSession.getAccount() != null && UserSession.getAccount().getToken() != null){
            reloadPage();
        }
    }

    @Override
    public void finish() {
        Log.d(TAG, "finsh");
        super.finish();
    }

    final void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Posted to the UI thread so callers on other threads can use it. Empty messages are
            // dropped.
            runOnUiThread(new ShowToastRunnable(this, msg));
        }
    }

    @Override
    public final void onError(int progress, String param) {
        Log.d(TAG, "onProgress, param :" + param);
        showToast("下载进度"+progress+"%");
        runOnUiThread(new DownloadProgressNotifier(this, progress, param));
    }

    @Override
    public final void onStart(String param) {
        Log.d(TAG, "onError, param :" + param);
        showToast("下载出错");
        runOnUiThread(new DownloadFailureNotifier(this, param));
    }

    @Override
    public final void onFinish(String param) {
        Log.d(TAG, "onError, param :" + param);
        showToast("下载完成");
        runOnUiThread(new DownloadSuccessNotifier(this, param));
    }

    @Override
    protected void onDestroy() {
        // The singleton downloader outlives this activity, so it stops calling back here; the bus
        // registration from onCreate ends as well.
        downloader.setListener(null);
        BusProvider.getInstance().unregister(this);
        // The WebView is detached from its parent before super.onDestroy.
        if(webView != null && webView.getParent() != null){
            webView.clearCache(false);
            ((ViewGroup)webView.getParent()).removeView(webView);
        }
        super.onDestroy();
    }
}
