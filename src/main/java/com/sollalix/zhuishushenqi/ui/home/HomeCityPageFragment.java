/*
 * Shows a pull-to-refresh WebView that loads the configured explore page with a timestamp, the
 * client id and a gender, and exposes a JsBridge to the page's script. handleUrlAction decodes
 * command URLs from the page and dispatches them. User-info requests are answered by calling a
 * page function with the object built by getUserInfoJson. Other commands are parsed with Gson into
 * a share, H5, bind-phone or native entity, whose jump type and page type choose a dialog or an
 * activity to start. The entity and jump fields are scratch state shared across one command.
 * onCreateView must run first, because it sets the activity, the loading view and the WebView that
 * the other methods use.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneEntry;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.JumpCodeEntrty;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.ShareEntrty;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.UserInfoActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.MonthlyPayHelper;
import com.sollalix.zhuishushenqi.util.RechargeHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

public class HomeCityPageFragment
  extends HomeFragment
{
  /**
   * Argument key under which newInstance stores the gender string.
   */
  private static String ARG_GENDER_KEY = "key_gender";
  private String avatar;
  private String channel;
  /**
   * Refreshes the cached session fields and returns them as a JavaScript object literal for a page
   * callback. The keys are unquoted, so the result is not strict JSON. Fields are only overwritten
   * when the session supplies them, so once there is no account, the token and user id from the
   * last signed-in call are still reported.
   */
  final String getUserInfoJson()
  {
    Account localAccount = UserSession.getAccount();
    User localUser1 = null;
    if (localAccount != null)
    {
      User localUser2 = localAccount.getUser();
      this.token = localAccount.getToken();
      String str = localUser2.getId();
      this.userId = str;
      localUser1 = localUser2;
    }
    this.channel = UserSession.getChannel();
    Activity localActivity1 = this.activity;
    this.version = UserSession.getVersionCode(localActivity1);
    Activity localActivity2 = this.activity;
    this.imei = UserSession.getDeviceImei(localActivity2);
    // Monthly status, nickname and avatar are re-read only when the user has both a nickname and
    // an avatar; otherwise the earlier values remain.
    if ((localUser1 != null) && (localUser1.getNickname() != null) && (localUser1.getAvatar() != null))
    {
      Activity localActivity3 = this.activity;
      boolean bool = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(localActivity3, "user_account_monthly", false);
      this.monthlyOpen = bool;
      Activity localActivity4 = this.activity;
      long l = com.arcsoft.hpay100.util.PreferenceUtil.getLong(localActivity4, "user_account_monthly_time", 0L);
      this.monthlyTime = l;
      String str1 = localUser1.getNickname();
      this.nickname = str1;
      String str2 = localUser1.getAvatar();
      this.avatar = str2;
    }
    String str3 = escapeJs(this.nickname);
    String str4 = escapeJs(this.token);
    String str5 = escapeJs(this.userId);
    String str6 = escapeJs(this.imei);
    int i = this.version;
    String str7 = escapeJs(this.channel);
    String str8 = escapeJs(this.avatar);
    boolean bool2 = this.monthlyOpen;
    long l2 = this.monthlyTime;
    // Every value is quoted, including the number and the boolean. With version 120 and
    // monthlyOpen false, the text holds version:"120" and isMonthOpen:"false". A null field
    // becomes the text null, giving nick:"null".
    String str9 = "{nick:\"" + str3 + "\",token:\"" + str4 + "\",userId:\"" + str5 + "\",IMEI:\"" + str6 + "\",version:\"" + i + "\",channel:\"" + str7 + "\",avatar:\"" + str8 + "\",isMonthOpen:\"" + bool2 + "\",isMonthTime:\"" + l2 + "\"}";
    return str9;
  }
  
  // Escapes a value placed inside a double-quoted JavaScript string
  private static String escapeJs(String value)
  {
    if (value == null) {
      return null;
    }
    // Backslashes are doubled first so that the backslashes added for quotes and line breaks are
    // not doubled again: a"b becomes a\"b, and a\b becomes a\\b.
    return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
  }
  
  private int version;

  /**
   * Monthly expiry read from preferences; it stays 0 until a user with both a nickname and an
   * avatar has been read.
   */
  private long monthlyTime = 0L;

  private boolean monthlyOpen = false;

  /**
   * Entity parsed from the current command. This field and the ones below it, except callback, are
   * per-command scratch used by handleUrlAction.
   */
  ShareEntrty shareEntity;

  BindPhoneEntry bindPhoneEntity;

  H5Entity h5Entity;

  NativeEntity nativeEntity;

  /**
   * Callback name taken from the last command that carried one.
   */
  String callback;

  String link;

  String jumpType;

  String title;

  String phone;

  String entityId;

  String targetUrl;

  String pageType;

  private String userId;

  private String token;

  private String nickname;

  private String url;

  private String imei;

  private PullToRefreshWebView pullToRefreshView;

  protected android.webkit.WebView webView;

  /**
   * Host activity captured in onCreateView; it is the Context for intents, preferences and session
   * lookups.
   */
  Activity activity;

  View loadingView;

  View emptyView;
  
  /**
   * Relies on loadingView, which onCreateView assigns, so calling this earlier dereferences null.
   */
  static void showLoading(HomeCityPageFragment fragment)
  {
    fragment.loadingView.setVisibility(View.VISIBLE);
  }
  
  // Handles a command URL sent by the H5 page: login, user info, share and page jumps
  static void handleUrlAction(HomeCityPageFragment fragment, String actionUrl)
  {
    // Decoding first means the substring checks and the brace search below work on decoded text;
    // for example, %7B becomes {.
    String decoded = URLDecoder.decode(actionUrl);
    HashMap params = new HashMap();
    // Branches are chosen by substring tests in this order, so a command containing both
    // getUserInfo and callback takes this branch.
    if (decoded.contains("getUserInfo"))
    {
      String userInfo = fragment.getUserInfoJson();
      parseQuery(decoded, params);
      String callbackName = (String)params.get("callback");
      // only a plain function name is called, so the page's parameter cannot run other script
      if ((callbackName != null) && H5ActionbarWebViewActivity.isFunctionName(callbackName) && (userInfo != null)) {
        // With callback=onUser, the page receives javascript:onUser({nick:"...",token:"...",...}).
        fragment.webView.loadUrl("javascript:" + callbackName + "(" + userInfo + ")");
      }
    }
    else if (decoded.contains("callback"))
    {
      // Called only to refresh the cached token, user id and other fields; the returned text is
      // discarded.
      fragment.getUserInfoJson();
      parseQuery(decoded, params);
      fragment.callback = (String)params.get("callback");
      // The login screen opens only when the command both carries a callback and mentions login.
      if (fragment.callback != null && decoded.contains("login")) {
        fragment.startActivity(AuthLoginActivity.buildIntent(fragment.activity));
      }
    }
    else
    {
      // native is tested before share, so a native command whose text also contains share is
      // parsed as native. Within it, personalinfo selects the bind-phone entity.
      if (decoded.contains("native"))
      {
        if (decoded.contains("personalinfo")) {
          fragment.bindPhoneEntity = parseBindPhoneEntity(decoded);
        } else {
          fragment.nativeEntity = (NativeEntity)parseJsonEntity(decoded, false);
        }
      }
      else if (decoded.contains("share"))
      {
        fragment.shareEntity = parseShareEntity(decoded);
      }
      else if (decoded.contains("userBehavior"))
      {
        parseJumpCodeEntity(decoded);
      }
      else
      {
        // Any other command is read as an H5 entity. If parsing fails, this stays null and no jump
        // happens.
        fragment.h5Entity = (H5Entity)parseJsonEntity(decoded, true);
      }
      // The tail of this branch clears the entity fields after every command, so only the entity
      // parsed in this call can be set here. Share takes priority, and because it clears jumpType,
      // the jump step below is skipped.
      if (fragment.shareEntity != null)
      {
        String shareTitle = fragment.shareEntity.getTitle();
        String content = fragment.shareEntity.getContent();
        String icon = fragment.shareEntity.getIcon();
        String shareLink = fragment.shareEntity.getLink();
        new SharePostDialog(fragment.activity, new ShareAction(fragment, shareTitle, content, shareLink, icon)).buildDialog().show();
        fragment.nativeEntity = null;
        fragment.h5Entity = null;
        fragment.shareEntity = null;
        fragment.bindPhoneEntity = null;
        fragment.jumpType = null;
        fragment.entityId = null;
      }
      else if (fragment.h5Entity != null)
      {
        fragment.jumpType = fragment.h5Entity.getJumpType();
        fragment.link = fragment.h5Entity.getLink();
        fragment.pageType = fragment.h5Entity.getPageType();
        fragment.title = fragment.h5Entity.getTitle();
        // The H5 entity's id is kept in a static field on MyApplication.
        MyApplication.h5PageId = fragment.h5Entity.getId();
      }
      else if (fragment.bindPhoneEntity != null)
      {
        fragment.jumpType = fragment.bindPhoneEntity.getJumpType();
        fragment.phone = fragment.bindPhoneEntity.getMobile();
        fragment.pageType = fragment.bindPhoneEntity.getPageType();
      }
      else if (fragment.nativeEntity != null)
      {
        fragment.jumpType = fragment.nativeEntity.getJumpType();
        fragment.pageType = fragment.nativeEntity.getPageType();
        fragment.entityId = fragment.nativeEntity.getId();
      }
      if (fragment.jumpType != null)
      {
        if (fragment.jumpType.equals("webview"))
        {
          // A webview jump needs both a title and a link; without them nothing opens.
          if ((fragment.title != null) && (fragment.link != null))
          {
            // A link that already has a query gets & and one without gets ?. For example,
            // a/list?id=5 becomes a/list?id=5&t=<current millis>&platform=android&clientId=<client
            // id>, while a/list becomes a/list?t=<current
            // millis>&platform=android&clientId=<client id>.
            if (fragment.link.contains("?")) {
              fragment.targetUrl = URLDecoder.decode(fragment.link) + "&t=" + System.currentTimeMillis() + "&platform=android&clientId=" + AppConfig.clientId;
            } else {
              fragment.targetUrl = URLDecoder.decode(fragment.link) + "?t=" + System.currentTimeMillis() + "&platform=android&clientId=" + AppConfig.clientId;
            }
            Intent intent = OpenMonthWebActivity.createIntent(fragment.activity, fragment.title, fragment.targetUrl);
            AnalyticsHelper.trackHFiveClick(fragment.activity, fragment.title);
            fragment.startActivity(intent);
            fragment.nativeEntity = null;
            fragment.h5Entity = null;
            fragment.shareEntity = null;
            fragment.bindPhoneEntity = null;
            fragment.jumpType = null;
          }
        }
        else if (fragment.jumpType.equals("native"))
        {
          // pageType picks the screen, and unknown types do nothing. Screens that need an account
          // send signed-out users to the login screen instead.
          switch (fragment.pageType)
          {
          case "bookDetail":
          case "cartoonDetail":
            if (fragment.entityId != null) {
              fragment.startActivity(BookInfoActivity.createIntent(fragment.activity, fragment.entityId));
            }
            break;
          case "baseRecharge":
            if (UserSession.isLoggedIn())
            {
              new RechargeHelper(fragment.activity).start();
              break;
            }
            fragment.startActivity(AuthLoginActivity.buildIntent(fragment.activity));
            break;
          case "personalCenter":
            if (UserSession.isLoggedIn())
            {
              // A token is also required because UserInfoActivity receives it; a logged-in session
              // without a token opens nothing.
              if ((UserSession.getAccount() != null) && (UserSession.getAccount().getToken() != null)) {
                fragment.startActivity(UserInfoActivity.createIntent(fragment.activity, UserSession.getAccount().getToken()));
              }
              break;
            }
            fragment.startActivity(AuthLoginActivity.buildIntent(fragment.activity));
            break;
          case "listenBook":
            fragment.startActivity(AudiobookCategoryActivity.createIntent(fragment.activity));
            break;
          case "tasks":
          {
            if (UserSession.getAccount() == null)
            {
              fragment.startActivity(AuthLoginActivity.buildIntent(fragment.activity));
              break;
            }
            Intent intent = new Intent(fragment.activity, TaskCenterActivity.class);
            intent.putExtra("bindSuccess", true);
            fragment.startActivity(intent);
            break;
          }
          case "personalinfo":
            try
            {
              Intent intent = new Intent(fragment.activity, ModifyUserInfoActivity.class);
              intent.putExtra("phoneNumber", fragment.phone);
              intent.putExtra("nickname_updated_time", 0L);
              fragment.startActivity(intent);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
            break;
          case "login":
            // Only signed-out users see the toast and the login screen; signed-in users get no
            // action.
            if (UserSession.getAccount() == null)
            {
              ToastUtil.show(fragment.activity, "\u8bf7\u767b\u5f55\u540e\u518d\u53d1\u5e03");
              fragment.startActivity(AuthLoginActivity.buildIntent(fragment.activity));
            }
            break;
          case "monthlyPay":
            if (UserSession.isLoggedIn())
            {
              new MonthlyPayHelper(fragment.activity).pay("");
              break;
            }
            fragment.startActivity(AuthLoginActivity.buildIntent(fragment.activity));
            break;
          default:
            break;
          }
        }
      }
      // Resets the per-command state so the next command starts with no entity or jump type.
      // title, link, pageType and phone keep their values into the next command.
      fragment.bindPhoneEntity = null;
      fragment.nativeEntity = null;
      fragment.h5Entity = null;
      fragment.shareEntity = null;
      fragment.jumpType = null;
      fragment.entityId = null;
    }
  }
  
  static void hideLoading(HomeCityPageFragment fragment)
  {
    fragment.loadingView.setVisibility(View.GONE);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BusProvider.getInstance().register(this);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    LayoutInflater from = inflater;
    View inflate = from.inflate(R.layout.home_main_webview, container, false);
    Context activity = getActivity();
    this.activity = ((Activity)activity);
    View findViewById = inflate.findViewById(R.id.ll_empty_result);
    this.emptyView = findViewById;
    this.loadingView = inflate.findViewById(R.id.pb_loading);
    PullToRefreshWebView pullToRefreshWebView = (PullToRefreshWebView)inflate.findViewById(R.id.wv_web_page);
    this.pullToRefreshView = pullToRefreshWebView;
    // The refreshable view is the inner WebView that every other method drives.
    android.webkit.WebView webView = (android.webkit.WebView)this.pullToRefreshView.getRefreshableView();
    this.webView = webView;
    try
    {
      // Any exception thrown in this block is printed and the view is still returned, possibly
      // without a page loaded.
      setOverScrollNever();
      // The static debugging switch exists from API 19, and it is turned on only for debuggable
      // builds.
      if (Build.VERSION.SDK_INT >= 19 && (this.activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
      {
        android.webkit.WebView.setWebContentsDebuggingEnabled(true);
      }
      this.webView.setVerticalScrollBarEnabled(false);
      android.webkit.WebSettings settings = this.webView.getSettings();
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setAppCacheEnabled(true);
      Activity activity1 = this.activity;
      JsBridge jsBridge = new JsBridge(activity1, this.webView);
      String str = "ZssqAndroidApi";
      // Page script reaches the bridge as the global object ZssqAndroidApi.
      this.webView.addJavascriptInterface(jsBridge, str);
      
      android.webkit.WebViewClient webViewClient = new CityWebViewClient(this);
      this.webView.setWebViewClient(webViewClient);
      View.OnKeyListener onKeyListener = new CityKeyListener(this);
      this.webView.setOnKeyListener(onKeyListener);
      activity1 = this.activity;
      // The gender choice is stored under actionbarmale and defaults to true (male) on first run;
      // loadPage writes it back.
      boolean booleanValue = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(activity1, "actionbarmale", true);
      loadPage(booleanValue);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return inflate;
  }
  
  /**
   * Calls setOverScrollMode by reflection with 2, which Android defines as OVER_SCROLL_NEVER.
   * Reflection is used because the method exists only from API 9. Any reflection failure is
   * printed, and the WebView keeps its default mode.
   */
  private void setOverScrollNever()
  {
    if (Build.VERSION.SDK_INT < 9) {
      return;
    }
    try
    {
      Class[] parameterTypes = new Class[]{Integer.TYPE};
      Method method = android.webkit.WebView.class.getMethod("setOverScrollMode", parameterTypes);
      android.webkit.WebView webView = this.webView;
      int i = 2;
      method.invoke(webView, new Object[] { i });
    }
    catch (SecurityException localSecurityException)
    {
      localSecurityException.printStackTrace();
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      localNoSuchMethodException.printStackTrace();
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      localIllegalAccessException.printStackTrace();
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      localInvocationTargetException.printStackTrace();
    }
  }
  
  /**
   * Takes the text from the first { through the last } and parses it with Gson. For example,
   * share{"title":"T"}x yields {"title":"T"}. With no braces, the substring call throws and the
   * method returns null; the three parsers below work the same way.
   */
  static BindPhoneEntry parseBindPhoneEntity(String jsonStr)
  {
    try
    {
      BindPhoneEntry entity;
      
      int startIndex = jsonStr.indexOf("{");
      int endIndex = jsonStr.lastIndexOf("}") + 1;
      String data = jsonStr.substring(startIndex, endIndex);
      Gson gson = new Gson();
      entity = (BindPhoneEntry)gson.fromJson(data, BindPhoneEntry.class);
      return entity;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  static JumpCodeEntrty parseJumpCodeEntity(String jsonStr)
  {
    try
    {
      JumpCodeEntrty entity;
      
      int startIndex = jsonStr.indexOf("{");
      int endIndex = jsonStr.lastIndexOf("}") + 1;
      String data = jsonStr.substring(startIndex, endIndex);
      Gson gson = new Gson();
      entity = (JumpCodeEntrty)gson.fromJson(data, JumpCodeEntrty.class);
      return entity;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  static ShareEntrty parseShareEntity(String jsonStr)
  {
    try
    {
      ShareEntrty shareEntrty;
      
      int startIndex = jsonStr.indexOf("{");
      int endIndex = jsonStr.lastIndexOf("}") + 1;
      String data = jsonStr.substring(startIndex, endIndex);
      Gson gson = new Gson();
      shareEntrty = (ShareEntrty)gson.fromJson(data, ShareEntrty.class);
      return shareEntrty;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * When flag is true the text is parsed as an H5Entity, otherwise as a NativeEntity; the caller
   * casts the result to match.
   */
  private static Object parseJsonEntity(String jsonStr, boolean flag)
  {
    try
    {
      Object object;
      int startIndex = jsonStr.indexOf("{");
      int endIndex = jsonStr.lastIndexOf("}") + 1;
      String data = jsonStr.substring(startIndex, endIndex);
      Gson gson = new Gson();
      if (flag)
      {
        object = gson.fromJson(data, H5Entity.class);
      }
      else
      {
        object = gson.fromJson(data, NativeEntity.class);
      }
      return object;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Stores the gender string in the fragment arguments under key_gender.
   */
  public static HomeCityPageFragment newInstance(String gender)
  {
    HomeCityPageFragment fragment = new HomeCityPageFragment();
    Bundle args = new Bundle();
    String ARG_GENDER_KEY = HomeCityPageFragment.ARG_GENDER_KEY;
    args.putString(ARG_GENDER_KEY, gender);
    fragment.setArguments(args);
    return fragment;
  }
  
  public final void loadPage(boolean male)
  {
    // exploreUrl is used as a format string whose placeholder receives the current time in
    // milliseconds. If it has no placeholder, String.format ignores the extra argument.
    String url = AppConfig.exploreUrl;
    // A URL that already names clientId only gets the timestamp. Otherwise clientId is appended
    // after & or ?, depending on whether a query already exists: page?x=1 becomes
    // page?x=1&clientId=<id>, then &gender=male.
    if (url.contains("clientId="))
    {
      this.url = String.format(url, Long.valueOf(System.currentTimeMillis()));
    }
    else if (url.contains("?"))
    {
      this.url = String.format(url, Long.valueOf(System.currentTimeMillis())) + "&clientId=" + AppConfig.clientId;
    }
    else
    {
      this.url = String.format(url, Long.valueOf(System.currentTimeMillis())) + "?clientId=" + AppConfig.clientId;
    }
    if (!male) {
      this.url = this.url + "&gender=female";
    } else {
      this.url = this.url + "&gender=male";
    }
    this.webView.loadUrl(this.url);
    Activity localActivity = this.activity;
    boolean booleanValue = male;
    // Persisting the choice makes the next onCreateView reload the same gender.
    com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(localActivity, "actionbarmale", booleanValue);
  }
  
  // Splits "key=value" pairs separated by '&' into the given map
  private static void parseQuery(String url, HashMap keys)
  {
    try
    {
      // Pairs are split on &, and each pair on the first = only. For example,
      // a=1&callback=cb&login gives {a:1, callback:cb}: login has no = and is skipped, u=x=y
      // stores u as x=y, and a repeated key keeps its last value.
      String[] params = url.split("&");
      int j = 0;
      for (int length = params.length; j < length; j++)
      {
        String[] key = params[j].split("=", 2);
        int i = 0;
        int len = key.length;
        do
        {
          if (i + 1 >= len)
          {
            break;
          }
          keys.put(key[i], key[(i + 1)]);
          i += 2;
        }
        while (true);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final String getPageKey()
  {
    return "home_city";
  }
}
