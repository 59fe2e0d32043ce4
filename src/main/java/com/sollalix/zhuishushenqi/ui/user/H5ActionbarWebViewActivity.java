/*
 * Hosts a WebView page of book listings with male and female tabs, and turns requests sent from
 * that page into native actions. onCreate and onClick both pick a configured URL by the intent
 * title and the stored gender tab, stamp it with the current time, add the login token when there
 * is one, and load it. handleJsCall takes a page request, parses it into entity fields, and then
 * answers a callback, reports a behavior event, or opens another screen. These fields are instance
 * state shared across calls. Downloads go through the system DownloadManager after a confirm
 * dialog.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.google.gson.Gson;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneEntry;
import com.sollalix.zhuishushenqi.model.H5AppEventBean;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.ShareEntrty;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.MonthlyPayHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.squareup.otto.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * The activity registers itself on the Otto bus in onCreate and unregisters in onDestroy, so login
 * events reach onLoginEvent only while it is alive.
 */
public class H5ActionbarWebViewActivity extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * The title extra decides which URL family is loaded; the url extra is put into the intent but
	 * this class never reads it back.
	 */
	public static Intent createIntent(Context context, String title, String url) {
		return new IntentBuilder().setTarget(context, H5ActionbarWebViewActivity.class)
								.putStringExtra("extra_title", title)
								.putStringExtra("extra_url", url)
								.getIntent();
	}
	/**
	 * Holds the last URL built for a webview jump from handleJsCall, including the time, platform
	 * and clientId query parameters.
	 */
	String finalUrl;
	View loadingView;
	String title;
	protected WebView webView;
    /**
     * The page URL after time formatting but without the token, so onLoginEvent can re-add a fresh
     * token to it.
     */
    private String currentUrl;
	private ImageView maleArea;
	private ImageView femaleArea;
	private ImageView backButton;
	/**
	 * Read once in onCreate from the actionbarmale preference, default true; onClick updates the
	 * preference but not this field.
	 */
	private boolean isMale;
	private ImageView searchButton;
	protected DownloadManager downloadManager = null;
	/**
	 * The order matters: views are bound and clients are installed before the first loadUrl, so
	 * the first page load already goes through the bridge and the listeners.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actionbar_webview);
		// Window-level hardware acceleration, paired with the WebView's hardware layer set below.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		isMale = PreferenceUtil.getBoolean(this, "actionbarmale", true);
		// Registers on the bus before any load, so a login finished from this page reloads it
		// through onLoginEvent.
		BusProvider.getInstance().register(this);
		title = getIntent().getStringExtra("extra_title");
		webView =  (WebView) findViewById(R.id.wv_web_page);
		loadingView = findViewById(R.id.pb_loading);
		maleArea = (ImageView) findViewById(R.id.iv_male_area);
		femaleArea = (ImageView) findViewById(R.id.iv_female_area);
		backButton = (ImageView) findViewById(R.id.iv_back);
		searchButton = (ImageView) findViewById(R.id.iv_search);
		
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		
		maleArea.setOnClickListener(this);
		femaleArea.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		hideOverScroll();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // setWebContentsDebuggingEnabled exists only from KitKat; remote debugging is turned on
        // only for builds whose manifest marks them debuggable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {  
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);  
        }  
        webView.setWebChromeClient(new H5JsAlertChromeClient(this));
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Page scripts reach JsBridge as the global ZssqAndroidApi object.
        webView.addJavascriptInterface(new JsBridge(this, webView),"ZssqAndroidApi");
        webView.setDownloadListener(new H5DownloadListener(this));
        webView.setWebViewClient(new BookCityWebViewClient(this));
        webView.setOnKeyListener(new BookCityWebKeyListener(this));
        
        // Resources.NotFoundException can come from the getDrawable calls; if one throws, no URL
        // is loaded.
        try {
			if(isMale){
				String url = "";
				// Only the exact title VIP专区 selects the monthly URLs and shows the search button;
				// any other title, null included, selects the original URLs.
				if("VIP专区".equals(title)){
					url = com.sollalix.zhuishushenqi.AppConfig.monthlyMaleUrl;
					searchButton.setVisibility(View.VISIBLE);
				}else{
					url = com.sollalix.zhuishushenqi.AppConfig.originalMaleUrl;
					searchButton.setVisibility(View.GONE);
				}
				maleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_slected));
				femaleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_normal));
				// The configured URL is used as a format pattern and filled with the current time
				// in milliseconds.
				currentUrl = String.format(url, System.currentTimeMillis());
			}else{
				String url = "";
				if("VIP专区".equals(title)){
					url = com.sollalix.zhuishushenqi.AppConfig.monthlyFemaleUrl;
					searchButton.setVisibility(View.VISIBLE);
				}else{
					searchButton.setVisibility(View.GONE);
					url = com.sollalix.zhuishushenqi.AppConfig.originalFemaleUrl;
				}
				maleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_normal));
				femaleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_slected));
				currentUrl =  String.format(url, System.currentTimeMillis());
			}
			// The token is appended as an extra query parameter only when an account with a
			// non-null token exists.
			if(UserSession.getAccount() != null && UserSession.getAccount().getToken() != null){
				webView.loadUrl(currentUrl+"&token=" + UserSession.getAccount().getToken());
			} else {
				webView.loadUrl(currentUrl);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The gender tabs repeat the URL choice from onCreate and also store the chosen tab, so the
	 * next launch opens on the same tab.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_search:
			AnalyticsHelper.trackNewSearchClick(this,"包月专区搜索按钮");
			Intent intent = NewSearchActivity.createIntent(this);
			intent.putExtra("searchparam", "h5jump");
			intent.putExtra("monthSearch", true);
			startActivity(intent);
			break;
		case R.id.iv_male_area:
			if("VIP专区".equals(title)){
				currentUrl = com.sollalix.zhuishushenqi.AppConfig.monthlyMaleUrl;
			} else {
				currentUrl = com.sollalix.zhuishushenqi.AppConfig.originalMaleUrl;
			}
			// Formatting again with the current time gives each tab switch a new URL.
			currentUrl = String.format(currentUrl, System.currentTimeMillis());
			maleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_slected));
			femaleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_normal));
			if(UserSession.getAccount() != null && UserSession.getAccount().getToken() != null){
				webView.loadUrl(currentUrl+"&token=" + UserSession.getAccount().getToken());
			} else {
				 webView.loadUrl(currentUrl);
			}
			// Saved after the load is started; the isMale field itself is not changed here.
			PreferenceUtil.putBoolean(this, "actionbarmale", true);
			break;
		case R.id.iv_female_area:
			if("VIP专区".equals(title)){
				currentUrl =  com.sollalix.zhuishushenqi.AppConfig.monthlyFemaleUrl;
			} else {
				currentUrl = com.sollalix.zhuishushenqi.AppConfig.originalFemaleUrl;
			}
			currentUrl = String.format(currentUrl, System.currentTimeMillis());
			maleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_male_normal));
			femaleArea.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_slected));
			if(UserSession.getAccount() != null && UserSession.getAccount().getToken() != null){
				webView.loadUrl(currentUrl+"&token=" + UserSession.getAccount().getToken());
			} else {
				webView.loadUrl(currentUrl);
			}
			PreferenceUtil.putBoolean(this, "actionbarmale", false);
			break;
		}
	}
	
	/**
	 * Calls setOverScrollMode through reflection so that a missing method fails into a caught
	 * exception instead of a link error; each failure is only printed.
	 */
	private void hideOverScroll()
    {
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            try {
                Method m1 = WebView.class.getMethod("setOverScrollMode", int.class);
                // 2 is View.OVER_SCROLL_NEVER, which turns off the over-scroll glow.
                m1.invoke(this.webView, Integer.valueOf(2));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
	
	/**
	 * State shared by handleJsCall across calls; entity fields, jumpType and bookId are cleared
	 * after each page request, while link, pageTitle, pageType, mobile, nickname, avatar and the
	 * ids keep their last values.
	 */
	boolean isMonthOpen = false;
	long monthlyTime = 0;
	String param;
	String param1 = null;
	String param2 = null;
	String param3 = null;
	String param4 = null;
	String param5 = null;
	String link;
	String pageTitle;
	String bookId;
	String pageType;
	NativeEntity nativeEntity;
	H5Entity h5Entity;
	BindPhoneEntry bindPhoneEntry;
	ShareEntrty shareEntity;
	String nickname,avatar, mobile,idCode,positionId;
	String eventId;
	String jumpType;
	/**
	 * Substring that marks a behavior-report request in handleJsCall.
	 */
	String behaviorAction = "setUserBehavior";

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 如果该地址不在下载队列中，弹出确认框后下载
	 */
	void checkDownload(String url) {
		// An empty query matches every download, so the loop checks each row's uri against url.
		DownloadManager.Query query = new DownloadManager.Query();
		Cursor cursor = downloadManager.query(query);
		boolean inQueue = false;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String uri = cursor.getString(cursor.getColumnIndex("uri"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				// 1: pending, 2: running
				if (uri.equals(url) && (status == 1 || status == 2)) {
					inQueue = true;
					break;
				}
			}
			cursor.close();
		}
		// The confirm dialog is skipped while the activity is finishing, so nothing is shown for a
		// closing window.
		if (!inQueue) {
			if (!isFinishing()) {
				String message = PreferenceUtil.isWifi(this)
						? "哇，你正处在 Wi-Fi 网络下，下载无需流量 :)"
						: "当前网络下载需消耗流量，请小心确认";
				uk.me.lewisdeane.ldialogs.h builder = new uk.me.lewisdeane.ldialogs.h(this).a(R.string.download);
				builder.e = message;
				// The confirm button receives a DownloadConfirmListener holding url; cancel has no
				// listener and only closes the dialog.
				builder.a(R.string.ok, new DownloadConfirmListener(this, url)).b(R.string.cancel, null).b();
			}
		} else {
			ToastUtil.show(this, "已经在下载队列中");
		}
	}

	/**
	 * Saves to the public Downloads directory under fileName, with the activity title as the
	 * notification title.
	 */
	void startDownload(String url, String fileName) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		// Media scanning and the completion notification are set only from Honeycomb, where these
		// request options exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		try {
			downloadManager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is added to the application's downloading set after the enqueue attempt, whether
		// or not it threw.
		MyApplication.getInstance().getDownloadingUrls().add(url);
	}

	void openDownloadUrl(String url) {
		UserSession.openUrl(this, url);
		com.umeng.a.b.a(this, "splash_ad_download", url);
	}

	/**
	 * 处理H5页面发来的请求地址
	 */
	void handleJsCall(String url) {
		// Everything below matches substrings of the decoded URL, so the order of the contains
		// checks decides the branch: getUserInfo first, then the behavior action, then native,
		// then share.
		String decoded = URLDecoder.decode(url);
		HashMap<String, String> map = new HashMap<>();
		if (decoded.contains("getUserInfo")) {
			Account account = UserSession.getAccount();
			User user;
			if (account != null) {
				user = account.getUser();
			} else {
				user = null;
			}
			// The cached nickname, avatar and monthly status are refreshed only when the account's
			// user has both nickname and avatar; otherwise the values from an earlier call are
			// sent.
			if (user != null && user.getNickname() != null && user.getAvatar() != null) {
				isMonthOpen = PreferenceUtil.getBoolean(this, "user_account_monthly", false);
				monthlyTime = PreferenceUtil.getLong(this, "user_account_monthly_time", 0L);
				nickname = user.getNickname();
				avatar = user.getAvatar();
			}
			// escapeJs turns a null nickname or avatar into the text null; the month flag and time
			// go out as quoted strings inside an object literal.
			String userInfo = "{nickname:\"" + escapeJs(nickname) + "\",avatar:\"" + escapeJs(avatar) + "\",isMonthOpen:\"" + isMonthOpen
					+ "\",isMonthTime:\"" + monthlyTime + "\"}";
			parseQuery(decoded, map);
			String callback = map.get("callback");
			// The callback name is checked against isFunctionName before it is placed into a
			// javascript: URL, so only a dotted identifier chain is ever run.
			if (callback != null && isFunctionName(callback) && userInfo != null) {
				webView.loadUrl("javascript:" + callback + "(" + userInfo + ")");
			}
		} else if (decoded.contains(behaviorAction)) {
			parseQuery(decoded, map);
			param = map.get("param");
			String behavior = param;
			// Cleared first so parameters from the previous report never leak into this one.
			param1 = param2 = param3 = param4 = param5 = null;
			try {
				String code = parseAppEvent(behavior).getCode();
				// Example: code ab##12|x##y gives ids [ab, 12] and params [x, y], so idCode=ab,
				// positionId=12, param1=x, param2=y.
				String[] parts = code.split("\\|");
				String[] ids = parts[0].split("##");
				// The parameter part is read only when the whole code is longer than 8 characters;
				// a params array longer than five leaves all five values null.
				if (code.length() > 8) {
					String[] params = parts[1].split("##");
					if (params.length == 1) {
						param1 = params[0];
					} else if (params.length == 2) {
						param1 = params[0];
						param2 = params[1];
					} else if (params.length == 3) {
						param1 = params[0];
						param2 = params[1];
						param3 = params[2];
					} else if (params.length == 4) {
						param1 = params[0];
						param2 = params[1];
						param3 = params[2];
						param4 = params[3];
					} else if (params.length == 5) {
						param1 = params[0];
						param2 = params[1];
						param3 = params[2];
						param4 = params[3];
						param5 = params[4];
					}
				}
				// With more than two ids, idCode and positionId keep their values from earlier
				// calls.
				if (ids.length == 1) {
					idCode = ids[0];
				} else if (ids.length == 2) {
					idCode = ids[0];
					positionId = ids[1];
				}
				// A new event id for each report; it is also kept for the bookDetail jump, which
				// passes it to BookInfoActivity.
				eventId = UserSession.createEventId();
				HashMap<String, String> behaviorParams = new HashMap<>();
				behaviorParams.put("param1", param1);
				behaviorParams.put("param2", param2);
				behaviorParams.put("param3", param3);
				behaviorParams.put("param4", param4);
				behaviorParams.put("param5", param5);
				UserSession.reportEvent(this, idCode, eventId, positionId, behaviorParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Because native is checked before share, a URL with both words is parsed as a native
			// or phone-binding entity.
			if (decoded.contains("native")) {
				if (decoded.contains("personalinfo")) {
					bindPhoneEntry = parseBindPhone(decoded);
				} else {
					nativeEntity = (NativeEntity) parseEntity(decoded, false);
				}
			} else if (decoded.contains("share")) {
				shareEntity = parseShare(decoded);
			} else {
				h5Entity = (H5Entity) parseEntity(decoded, true);
			}
			// Share wins over any other entity: the dialog is shown and all jump state is cleared,
			// so no navigation follows.
			if (shareEntity != null) {
				String shareTitle = shareEntity.getTitle();
				String content = shareEntity.getContent();
				String icon = shareEntity.getIcon();
				String shareLink = shareEntity.getLink();
				new SharePostDialog(this, new H5ShareListener(this, shareTitle, content, shareLink, icon)).buildDialog().show();
				nativeEntity = null;
				h5Entity = null;
				shareEntity = null;
				bindPhoneEntry = null;
				jumpType = null;
				bookId = null;
			} else if (h5Entity != null) {
				jumpType = h5Entity.getJumpType();
				link = h5Entity.getLink();
				pageType = h5Entity.getPageType();
				pageTitle = h5Entity.getTitle();
				MyApplication.h5EntityId = h5Entity.getId();
			} else if (bindPhoneEntry != null) {
				jumpType = bindPhoneEntry.getJumpType();
				mobile = bindPhoneEntry.getMobile();
				pageType = bindPhoneEntry.getPageType();
			} else if (nativeEntity != null) {
				jumpType = nativeEntity.getJumpType();
				pageType = nativeEntity.getPageType();
				bookId = nativeEntity.getId();
			}
			// A webview jump happens only when both pageTitle and link are set; otherwise jumpType
			// is left and cleared at the end.
			if (jumpType != null) {
				if (jumpType.equals("webview")) {
					if (pageTitle != null && link != null) {
						// Example: link page?a=1 becomes
						// page?a=1&t=<ms>&platform=android&clientId=<id>; a link with no ? gets
						// ?t= instead.
						if (link.contains("?")) {
							finalUrl = URLDecoder.decode(link) + "&t=" + System.currentTimeMillis()
									+ "&platform=android&clientId=" + AppConfig.clientId;
						} else {
							finalUrl = URLDecoder.decode(link) + "?t=" + System.currentTimeMillis()
									+ "&platform=android&clientId=" + AppConfig.clientId;
						}
						Intent intent = OpenMonthWebActivity.createIntent(this, pageTitle, finalUrl);
						AnalyticsHelper.trackH5DetailJumpClick(this, pageTitle);
						startActivity(intent);
						nativeEntity = null;
						h5Entity = null;
						shareEntity = null;
						bindPhoneEntry = null;
						jumpType = null;
					}
				} else if (jumpType.equals("native")) {
					// pageType comes from whichever entity was parsed in this call or, when it had
					// none, from an earlier one.
					switch (pageType) {
					case "bookDetail":
						if (bookId != null) {
							Intent intent = BookInfoActivity.createIntent(this, bookId);
							intent.putExtra("positionId", positionId);
							intent.putExtra("eventId", eventId);
							intent.putExtra("idCode", idCode);
							// putExtra replaces the positionId set above with a fixed value for
							// the two known titles.
							if ("VIP专区".equals(title)) {
								intent.putExtra("positionId", "20");
							} else if ("免费专区".equals(title)) {
								intent.putExtra("positionId", "21");
							}
							startActivity(intent);
						}
						break;
					case "listenBook":
						startActivity(AudiobookCategoryActivity.createIntent(this));
						break;
					case "tasks":
						if (UserSession.getAccount() == null) {
							ToastUtil.show(this, "请登录后再发布");
							startActivity(AuthLoginActivity.buildIntent(this));
						}
						break;
					case "personalinfo":
						try {
							Intent intent = new Intent(this, ModifyUserInfoActivity.class);
							intent.putExtra("phoneNumber", mobile);
							intent.putExtra("nickname_updated_time", 0L);
							startActivity(intent);
							// Finishes this page after opening the profile editor, so back returns
							// past it.
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case "login":
						if (UserSession.getAccount() == null) {
							ToastUtil.show(this, "请登录后再发布");
							startActivity(AuthLoginActivity.buildIntent(this));
						}
						break;
					case "monthlyPay":
						// A logged-in user goes straight to payment with the h5vip source;
						// otherwise the login screen opens and no payment starts.
						if (UserSession.isLoggedIn()) {
							AnalyticsHelper.trackNewOpenMonthCollectClick(this, "购买页面开通包月");
							new MonthlyPayHelper(this).pay("h5vip");
							break;
						}
						startActivity(AuthLoginActivity.buildIntent(this));
						break;
					default:
						break;
					}
				}
			}
			// Resets per-request state whatever branch ran, so the next request starts with no
			// parsed entity.
			bindPhoneEntry = null;
			nativeEntity = null;
			h5Entity = null;
			shareEntity = null;
			jumpType = null;
			bookId = null;
		}
	}

	// Accepts a JavaScript function name, optionally qualified with dots
	public static boolean isFunctionName(String name) {
		// Example: app.cb and $_x match; cb() and 1a do not.
		return name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}

	// Escapes a value for use inside a double-quoted JavaScript string
	private static String escapeJs(String value) {
		// Backslashes are escaped first so that the backslashes added for quotes and newlines are
		// not escaped twice; example: a"b becomes a\"b.
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 根据H5发来的数据，将需要的位置解析出来生成对象
	 */
	
	static H5AppEventBean parseAppEvent(String param){
		
		// Returns null when Gson throws on malformed JSON; handleJsCall's catch then handles the
		// NullPointerException from getCode.
		H5AppEventBean h5AppEventBean = null;
		try {
			Gson gson = new Gson();
			h5AppEventBean = gson.fromJson(param, H5AppEventBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return h5AppEventBean;
		
	}
	/**
	 * Splits on & and then on =; example: k=v&callback=fn gives k to v and callback to fn.
	 */
	private static void parseQuery(String query, HashMap map) {
		String[] pars = query.split("&");
		for(int i=0; i<pars.length; i++) {
			String[] kv = pars[i].split("=");
			for(int j=0; j<kv.length; j++) {
				try {
					// A piece with no = value makes kv[j+1] throw, and the empty catch skips it;
					// with more than one =, the pieces pair up as extra keys and values.
					map.put(kv[j], kv[j+1]);
					j++;
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * isH5 chooses between H5Entity and NativeEntity; the caller casts the result to match.
	 */
	private static Object parseEntity(String param, boolean isH5) {
		Object h5Entity = null;
		try {
			// Takes the text from the first { through the first }, so an object nested inside the
			// JSON would be cut short; with no { the substring throws and null is returned.
			String queryParam = param.substring(param.indexOf("{"),
					param.indexOf("}") + 1);
			Gson gson = new Gson();
			if (isH5) {
				h5Entity = gson.fromJson(queryParam, H5Entity.class);
			} else {
				h5Entity = gson.fromJson(queryParam, NativeEntity.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return h5Entity;
	}
	/**
	 * Uses the same first-brace extraction as parseEntity, returning null on any failure.
	 */
	static ShareEntrty parseShare(String param) {
		ShareEntrty shareEntrty = null;
		try {
			String queryParam = param.substring(param.indexOf("{"),
					param.indexOf("}") + 1);
			Gson gson = new Gson();
			shareEntrty = gson.fromJson(queryParam, ShareEntrty.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shareEntrty;
	}
	/**
	 * Uses the same brace extraction; handleJsCall calls it when a native request names
	 * personalinfo.
	 */
	static BindPhoneEntry parseBindPhone(String param) {
		BindPhoneEntry bindphoneEntrty = null;
		try {
			String queryParam = param.substring(param.indexOf("{"),
					param.indexOf("}") + 1);
			Gson gson = new Gson();
			bindphoneEntrty = gson.fromJson(queryParam, BindPhoneEntry.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bindphoneEntrty;
	}
	
	/**
	 * When launched from the splash screen, the home activity is started first so it opens in
	 * place of this page.
	 */
	@Override
	public void onBackPressed() {
		if(getIntent().getBooleanExtra("from_splash", false)){
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
		super.onBackPressed();
	};
	
	/**
	 * The WebView is destroyed and the activity is unregistered from the bus, which balances the
	 * setup in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
		BusProvider.getInstance().unregister(this);
	}
	
	/**
	 * Reloads the current page with the token from the new login; currentUrl carries no token, so
	 * the old one is not repeated.
	 */
	@Subscribe
	public void onLoginEvent(LoginSuccessEvent event) {
		if (UserSession.getAccount().getToken() != null) {
			webView.loadUrl(currentUrl + "&token=" + UserSession.getAccount().getToken());
		}
	}
}
