/*
 * Presents a sign-in screen that offers third-party platform authorization, phone number plus SMS
 * code, and a shortcut that repeats the last used method. Platform login runs through
 * authorizePlatform, a ShareSDK authorize call whose listener posts a Message to handler, then
 * handleMessage, loginWithIds and PlatformLoginTask; phone login runs from onClick into
 * PhoneLoginTask. onLoginResult stores a successful account, records analytics, resets speech
 * settings and posts a LoginSuccessEvent before closing. platformName is shared state written
 * during authorization and read by the later steps, so authorization has to happen before them.
 * The static dialogShown flag lets start() route to a dialog activity at most once between
 * successful logins.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.iflytek.cloud.SpeechUtility;
import com.spriteapp.fasterreader.R;
import com.tencent.stat.StatService;
import com.user.tracking.UserTracker;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.dialog.ZsDialogActivity;
import com.sollalix.zhuishushenqi.ui.home.UserInfoTask;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.VerifyCodeHelper;
import com.sollalix.zhuishushenqi.util.VerifyCodeListener;

import java.util.Properties;

/**
 * Acts as the Handler callback for platform results, the click listener for the two phone-login
 * buttons and the VerifyCodeListener that receives the code countdown.
 */
public class AuthLoginActivity extends Activity
  implements Handler.Callback, View.OnClickListener, VerifyCodeListener
{
  /** Where the sign-in was asked for; extra "KEY_SOURCE", handed on with the LoginSuccessEvent. */
  public enum Source
  {
    HOME
  }

  /**
   * Set true when start() opens ZsDialogActivity and reset to false by a successful onLoginResult;
   * being static, it lasts for the whole process rather than one screen.
   */
  static boolean dialogShown = false;
  /**
   * Parallel to loginTypeNames, so both arrays must keep the same four entries in the same order;
   * onCreate indexes this array with the stored last_login_type, so stored values 0 to 3 land here
   * while 4 (phone) is handled separately.
   */
  static int[] loginLabelIds = { R.string.login_text_qq, R.string.login_text_wechat, R.string.login_text_weibo, R.string.text_xiaomi };
  static String[] loginTypeNames = { "QQ", "WeixinNew", "SinaWeibo", "" };
  /**
   * Created lazily in authorizePlatform with this activity as its callback, so authorization
   * results end up in handleMessage.
   */
  Handler handler;
  boolean isXiaomiMode = false;
  private EditText codeEdit;
  private EditText phoneEdit;
  private Button phoneLoginButton;
  private Button getCodeButton;
  /**
   * Remembered so animateView can clear the previous icon's animation before the shared
   * scaleAnimation is started on another view.
   */
  private View lastClickedView = null;
  private Animation scaleAnimation = null;
  private ImageView sinaIcon;
  private ImageView qqIcon;
  private ImageView weixinIcon;
  private ImageView phoneIcon;
  ImageView otherIcon;
  private ImageView appIcon;
  private RelativeLayout otherIconLayout;
  private ImageView lastLoginLogo;
  private RelativeLayout lastLoginLayout;
  private TextView anonymousLoginText;
  private TextView userAgreementText;
  private RelativeLayout loginHistoryLayout;
  private CircularSmartImageView userHeadImage;
  private ImageView preLoginIcon;
  /**
   * Written by authorizePlatform and read later by the handleMessage toasts, by loginWithIds as
   * the first task argument and by onLoginResult for the analytics platform value.
   */
  String platformName;
  /**
   * Taken from the "from" extra; when it equals "sdklogin", finish() sends a broadcast.
   */
  private String fromSource;
  private VerifyCodeHelper codeSender;

  // Used by the login listeners to play the click animation.
  static void startClickAnimation(AuthLoginActivity activity, View view)
  {
    activity.animateView(view);
  }

  // Starts the third-party authorization of the given ShareSDK platform.
  static void authorizePlatform(AuthLoginActivity activity, View view, String platformKey, String name, boolean animate)
  {
    // The no-looper Handler constructor binds to the calling thread's looper, so this must run on
    // a thread that has one.
    if (activity.handler == null)
      activity.handler = new Handler(activity);
    if (animate)
      activity.animateView(view);
    try
    {
      Platform platform = ShareSDK.getPlatform(platformKey);
      platform.setPlatformActionListener(new PlatformAuthListener(activity));
      platform.SSOSetting(false);
      platform.authorize();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Assigned after authorize() returns or throws, so later steps see this name even when
    // authorization failed to start.
    activity.platformName = name;
  }

  // Handles the account returned by a login request.
  static void onLoginResult(AuthLoginActivity activity, Account account, int loginType)
  {
    // Only an account with a user and a token reaches the success or server-error branch; a null
    // account or missing fields fall to the final else.
    if ((account != null) && (account.getUser() != null) && (account.getToken() != null))
    {
      if (account.isOk())
      {
        try
        {
          try
          {
            // The encrypted user JSON is written to a "login" file under AppConfig.storageRoot
            // only when external storage is mounted; a failure here is printed and the rest of the
            // login still proceeds.
            if ("mounted".equals(Environment.getExternalStorageState()))
            {
              String path = AppConfig.storageRoot + "";
              PreferenceUtil.writeFile(PreferenceUtil.encrypt(JsonUtils.toJson(account.getUser()),
                  PreferenceUtil.getCipherKey("")), path, "login");
            }
          }
          catch (Exception localException1)
          {
            localException1.printStackTrace();
          }
          // Saved so the next onCreate can show the last-login shortcut for this method.
          PreferenceUtil.putInt(activity, "last_login_type", loginType);
          UserTracker.setUserId(activity, account.getUser().getId());
          MyApplication.getInstance().setAccount(account);
          UserSession.refreshUserState();
          // Clearing the flag lets start() show the dialog activity again after a later logout.
          dialogShown = false;
          new UserInfoTask(activity, activity).start(new String[] { account.getToken() });
          if (MyApplication.syncOnLogin)
          {
            UserSession.syncUserData(activity, "1");
            UserSession.syncUserData(activity, "2");
          }
          Properties properties = new Properties();
          // Key "platfom" is used as it stands; for example a loginType of 4 reports "phone" no
          // matter what platformName holds, while any other type reports platformName.
          if (loginType == 4)
            properties.put("platfom", "phone");
          else
            properties.put("platfom", activity.platformName);
          if (account.isRegister())
            properties.put("is_new_user", "1");
          else
            properties.put("is_new_user", "0");
          StatService.trackCustomKVEvent(activity, "user_register_login", properties);
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
        // Runs even when the block above threw, because every exception there is caught inside it.
        AnalyticsHelper.trackActiveUserLoginStatus(activity, "login");
        // Voice preferences go back to the cloud engine with no chosen voicers, and any existing
        // SpeechUtility is destroyed before a new one is created carrying this user's auth_id.
        PreferenceUtil.putString(activity, "lastEngineType", "cloud");
        PreferenceUtil.putString(activity, "lastLocalVoicer", "");
        PreferenceUtil.putString(activity, "lastCloudVoicer", "");
        if (SpeechUtility.getUtility() != null)
          SpeechUtility.getUtility().destroy();
        SpeechUtility.createUtility(activity,
            new StringBuffer().append("appid = YOUR_SPEECH_APP_ID").append(",").append("engine_mode=msc")
            .append(",server_url=http://speech.example/msp.do").append(",auth_id=" + UserSession.getAuthId())
            .toString());
        try
        {
          LoginSuccessEvent event = new LoginSuccessEvent(account);
          // getSerializableExtra returns null when KEY_SOURCE is absent, so the event may carry a
          // null source.
          event.setSource((Source)activity.getIntent().getSerializableExtra("KEY_SOURCE"));
          BusProvider.getInstance().post(event);
          ToastUtil.show(activity, "");
        }
        catch (Exception localException3)
        {
          localException3.printStackTrace();
        }
      }
      else
      {
        // An account that arrived but is not ok gets a message chosen by its code, with
        // AUTHENTICATION_FAILED and BANNED_USER handled separately from the rest.
        String code = account.getCode();
        if ("AUTHENTICATION_FAILED".equals(code))
          ToastUtil.show(activity, R.string.auth_invalid);
        else if ("BANNED_USER".equals(code))
          ToastUtil.show(activity, "");
        else
          ToastUtil.show(activity, "");
      }
    }
    else
    {
      // INVALID_PARAMS or INVALID_CODE returns early and keeps the screen open so the user can
      // retry; every other path falls through to setResult(1) and finish().
      if ((account != null) && (("INVALID_PARAMS".equals(account.getCode()))
          || ("INVALID_CODE".equals(account.getCode()))))
      {
        ToastUtil.show(activity, "");
        return;
      }
      ToastUtil.show(activity, "");
    }
    activity.setResult(1);
    activity.finish();
  }

  static boolean setXiaomiMode(AuthLoginActivity activity, boolean enabled)
  {
    activity.isXiaomiMode = true;
    return true;
  }

  // Returns the index of the platform name in loginTypeNames, or -1.
  static int indexOfPlatform(AuthLoginActivity activity, String name)
  {
    // Stops at the first match, so for example "SinaWeibo" gives 2 and an unknown name gives -1;
    // name must not be null, because equals is called on it.
    int index;
    for (index = 0; index < loginLabelIds.length; index++)
    {
      if (name.equals(loginTypeNames[index]))
        return index;
    }
    index = -1;
    return index;
  }

  public static void start(Context paramContext)
  {
    Intent localIntent;
    // The dialog activity is chosen only when UserSession asks for it and it has not been shown
    // since the last successful login; otherwise this screen opens directly.
    if ((UserSession.shouldShowLoginDialog()) && (!dialogShown))
    {
      localIntent = new Intent(paramContext, ZsDialogActivity.class);
      dialogShown = true;
    }
    else
    {
      localIntent = new Intent(paramContext, AuthLoginActivity.class);
    }
    paramContext.startActivity(localIntent);
  }

  public static Intent buildIntent(Context paramContext)
  {
    // Unlike start(), this ignores the dialog check and always targets this activity.
    return new IntentBuilder().setTarget(paramContext, AuthLoginActivity.class).getIntent();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_login);
    this.fromSource = getIntent().getStringExtra("from");
    setTitle("");
    try
    {
      this.codeSender = new VerifyCodeHelper(this, this);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    // Sets how strongly content behind this window is dimmed, from 0 (none) to 1 (fully dark).
    localLayoutParams.dimAmount = 0.7F;
    localWindow.setAttributes(localLayoutParams);
    this.appIcon = ((ImageView)findViewById(R.id.iv_app_icon));
    this.userAgreementText = ((TextView)findViewById(R.id.tv_user_agreement));
    WindowManager localWindowManager = (WindowManager)getSystemService("window");
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
    this.scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.login_scale);
    this.sinaIcon = ((ImageView)findViewById(R.id.iv_sina));
    this.qqIcon = ((ImageView)findViewById(R.id.iv_qq));
    this.weixinIcon = ((ImageView)findViewById(R.id.iv_weixin));
    this.phoneIcon = ((ImageView)findViewById(R.id.iv_phone));
    Button localButton = (Button)findViewById(R.id.btn_weixin_login);
    View localView1 = findViewById(R.id.iv_weixin_layout);
    View localView2 = findViewById(R.id.iv_phone_layout);
    View localView3 = findViewById(R.id.blind_phone_layout);
    View localView4 = findViewById(R.id.blind_weixin_layout);
    this.otherIcon = ((ImageView)findViewById(R.id.iv_other));
    this.otherIconLayout = ((RelativeLayout)findViewById(R.id.rl_iv_other));
    if ("".equals(UserSession.getOtherLoginChannel(this)))
    {
      // 8 is View.GONE, so the extra login icon takes no space when no other channel is
      // configured.
      this.otherIconLayout.setVisibility(8);
    }
    this.anonymousLoginText = ((TextView)findViewById(R.id.tv_enter_anonymous));
    this.lastLoginLayout = ((RelativeLayout)findViewById(R.id.rl_last_login));
    this.lastLoginLogo = ((ImageView)findViewById(R.id.iv_user_login_logo));
    this.loginHistoryLayout = ((RelativeLayout)findViewById(R.id.rl_login_history));
    this.userHeadImage = ((CircularSmartImageView)findViewById(R.id.cir_user_head));
    this.preLoginIcon = ((ImageView)findViewById(R.id.iv_user_prelogin));
    this.phoneEdit = ((EditText)findViewById(R.id.edit_phone));
    this.codeEdit = ((EditText)findViewById(R.id.edit_code));
    this.getCodeButton = ((Button)findViewById(R.id.btn_get_code));
    this.phoneLoginButton = ((Button)findViewById(R.id.btn_phone_login));
    this.getCodeButton.setOnClickListener(this);
    this.phoneLoginButton.setOnClickListener(this);
    // -1 is the default when no login was ever recorded, which selects the first-time layout
    // below.
    int i = PreferenceUtil.getInt(this, "last_login_type", -1);
    String str1 = PreferenceUtil.getString(this, "user_hear_icon_url", "");
    String str2;
    if (i < 0)
    {
      // 4 is View.INVISIBLE and 8 is View.GONE: the last-login row keeps its space, the history
      // block is removed and the app icon (0, VISIBLE) is shown instead.
      this.lastLoginLayout.setVisibility(4);
      this.loginHistoryLayout.setVisibility(8);
      this.appIcon.setVisibility(0);
      this.anonymousLoginText.setText("");
    }
    else
    {
      this.anonymousLoginText.setText("");
      this.loginHistoryLayout.setVisibility(0);
      this.appIcon.setVisibility(8);
      if ((str1 != null) && (!"".equals(str1)))
        this.userHeadImage.setImageUrl(str1, R.drawable.avatar_default);
      // Type 4 is the phone login written by onLoginResult, so it shows the phone logo and hides
      // the pre-login icon instead of using the platform arrays.
      if (i == 4)
      {
        this.lastLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.login_phone_icon));
        this.preLoginIcon.setVisibility(8);
        ((TextView)findViewById(R.id.tv_last_login_name)).setText("");
      }
      else
      {
        // Built from the platform label resource plus the shared login suffix, then handed to the
        // same listener type the platform icons use, so tapping the pre-login icon goes through
        // that listener with this label.
        str2 = getResources().getString(loginLabelIds[i]) + getResources().getString(R.string.login_text);
        this.lastLoginLayout.setVisibility(0);
        ((TextView)findViewById(R.id.tv_last_login_name)).setText(str2);
        try
        {
          if ("".equals(str2))
          {
            this.lastLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_qq));
          }
          else if ("".equals(str2))
          {
            this.lastLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_wechat));
          }
          else if ("".equals(str2))
          {
            this.lastLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_weibo));
          }
          else if ("".equals(str2))
          {
            this.lastLoginLogo.setImageDrawable(getResources().getDrawable(R.drawable.last_login_xiaomi));
          }
        }
        catch (Resources.NotFoundException localNotFoundException)
        {
          localNotFoundException.printStackTrace();
        }
        this.preLoginIcon.setOnClickListener(new AuthLoginClickListener(this, str2));
      }
    }
    // On Xiaomi devices the extra icon shows the Mi logo and the flag is turned on.
    if (PreferenceUtil.isXiaomiDevice())
    {
      this.otherIcon.setImageResource(R.drawable.mi_icon);
      this.isXiaomiMode = true;
    }
    bindTouchFeedback(this.sinaIcon);
    bindTouchFeedback(this.qqIcon);
    bindTouchFeedback(this.weixinIcon);
    bindTouchFeedback(this.phoneIcon);
    bindTouchFeedback(this.otherIcon);
    this.userAgreementText.setOnClickListener(new UserAgreementClickListener(this));
    this.sinaIcon.setOnClickListener(new AuthLoginClickListener(this, "微博登录"));
    this.qqIcon.setOnClickListener(new AuthLoginClickListener(this, "QQ登录"));
    this.weixinIcon.setOnClickListener(new AuthLoginClickListener(this, "微信登录"));
    localButton.setOnClickListener(new AuthLoginClickListener(this, "微信登录"));
    // The four layouts are passed in the order weixin, blind phone, phone, blind weixin, which is
    // not their lookup order above; keep it in line with the listener's constructor.
    this.phoneIcon.setOnClickListener(new PhoneLoginClickListener(this, localView1, localView3, localView2, localView4));
    this.otherIcon.setOnClickListener(new AuthLoginClickListener(this, "小米登录"));
    this.anonymousLoginText.setOnClickListener(new AnonymousLoginClickListener(this));
    // Paired with unregister in onDestroy so the bus holds no reference to a destroyed activity.
    BusProvider.getInstance().register(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
  }

  private void bindTouchFeedback(View paramView)
  {
    paramView.setOnTouchListener(new IconTouchListener(this));
  }

  private void animateView(View paramView)
  {
    try
    {
      // Any animation error is swallowed, and lastClickedView is still updated afterwards so the
      // next call clears the right view.
      if (this.lastClickedView != null)
        this.lastClickedView.clearAnimation();
      if (this.scaleAnimation == null)
        this.scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.login_scale);
      paramView.startAnimation(this.scaleAnimation);
    }
    catch (Exception localException)
    {
    }
    this.lastClickedView = paramView;
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    // msg.obj must hold the Platform; arg1 of 1 passes its stored user id and token on to
    // loginWithIds, 2 and 3 show a toast with platformName and close with result 1, and other
    // values do nothing.
    Platform localPlatform = (Platform)paramMessage.obj;
    switch (paramMessage.arg1)
    {
    case 1:
      loginWithIds(localPlatform.getDb().getUserId(), localPlatform.getDb().getToken());
      break;
    case 2:
      Toast.makeText(this, this.platformName + "", 0).show();
      setResult(1);
      finish();
      break;
    case 3:
      Toast.makeText(this, this.platformName + "", 0).show();
      setResult(1);
      finish();
      break;
    default:
      break;
    }
    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }

  final void loginWithIds(String paramString1, String paramString2)
  {
    // Both the user id and the token must be non-null to start the server login; otherwise the
    // screen closes with result 1.
    if ((paramString1 != null) && (paramString2 != null))
    {
      PlatformLoginTask localTask = new PlatformLoginTask(this, this, R.string.login_loading);
      // Argument order is platform name, user id, token, and the task reads them in that order.
      String[] arrayOfString = new String[3];
      arrayOfString[0] = this.platformName;
      arrayOfString[1] = paramString1;
      arrayOfString[2] = paramString2;
      localTask.start(arrayOfString);
    }
    else
    {
      Toast.makeText(this, "", 0).show();
      setResult(1);
      finish();
    }
  }

  @Override
  public void finish()
  {
    super.finish();
    // Every close path, including back press, which finishes through the default onBackPressed,
    // sends this broadcast when the screen was opened with from=sdklogin.
    if (TextUtils.equals(this.fromSource, "sdklogin"))
    {
      Intent localIntent = new Intent().setAction("com.zenririo.openplatform.login.action");
      sendBroadcast(localIntent);
    }
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // The flag is set after the default handling, which has already started finishing the
    // activity.
    UserSession.backPressed = true;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_get_code:
      // Taps are ignored while a countdown runs; otherwise the phone number is checked and focus
      // moves to the code field before the code request is sent.
      if (!VerifyCodeHelper.isCountingDown())
      {
        String str2 = this.phoneEdit.getText().toString().trim();
        if ((str2 != null) && (!VerifyCodeHelper.isValidPhone(str2)))
        {
          ToastUtil.show(this, "请输入合法的手机号！");
          break;
        }
        this.codeEdit.requestFocus();
        this.codeSender.sendCode(str2);
      }
      break;
    case R.id.btn_phone_login:
      {
        // The phone number is validated before the code; the task receives the phone first and the
        // code second.
        String str1 = this.codeEdit.getText().toString().trim();
        String str3 = this.phoneEdit.getText().toString().trim();
        if ((str3 != null) && (!VerifyCodeHelper.isValidPhone(str3)))
        {
          ToastUtil.show(this, "请输入合法的手机号！");
          break;
        }
        if (android.support.design.widget.bm.g(str1))
        {
          ToastUtil.show(this, "");
          break;
        }
        String[] arrayOfString = new String[2];
        arrayOfString[0] = str3;
        arrayOfString[1] = str1;
        new PhoneLoginTask(this, this, R.string.login_loading).start(arrayOfString);
        break;
      }
    default:
      break;
    }
  }

  @Override
  public final void onSocialAuthResult(String paramString1, String paramString2)
  {
  }

  @Override
  public final void updateCountdown(int paramInt)
  {
    try
    {
      // A positive count shows the remaining number and disables the button, so 42 shows "42";
      // zero or below re-enables it for a new request.
      if (paramInt > 0)
      {
        this.getCodeButton.setText(paramInt + "");
        this.getCodeButton.setClickable(false);
        this.getCodeButton.setEnabled(false);
      }
      else
      {
        this.getCodeButton.setText("");
        this.getCodeButton.setClickable(true);
        this.getCodeButton.setEnabled(true);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
