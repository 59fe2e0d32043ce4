/*
 * Drives the profile tab: it inflates the layout, binds views with ButterKnife, hooks a listener
 * object onto each row, and fills name, avatar and level from the cached account before any
 * network load. currentToken is the shared state: a non-null value makes refreshUserData start
 * balance and user-info loads and show the logout button, while resetUserView and logout return
 * the screen to its signed-out look. Static helpers take the fragment as an argument and work on
 * its package-private fields. Bus events for payments and user-info changes re-run the refresh
 * while the fragment is registered between onCreate and onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.AccountUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeUserInfoFragment extends HomeFragment
{
	
	@InjectView(R.id.portrait)
	CircularSmartImageView mPortrait;
	@InjectView(R.id.message_count)
	TextView mMessageCount;
	@InjectView(R.id.tv_user_coin)
	TextView mUserCoin;
	@InjectView(R.id.tv_user_voucher)
	TextView mUserVoucher;
	@InjectView(R.id.tv_user_bean)
	TextView mUserBean;
	@InjectView(R.id.tv_user_info_name)
	TextView mUserName;
	@InjectView(R.id.user_monthly_status_text)
	TextView mOverTime;
	@InjectView(R.id.tv_user_vip_level)
	TextView mUserLevel;

	@InjectView(R.id.user_info_month_tag_iv)
	ImageView mMonthlyTag;
	@InjectView(R.id.user_monthly_open_text)
	Button mOpenMonthly;
	@InjectView(R.id.iv_user_info_circle)
	ImageView mUserMonthlyCircle;

	@InjectView(R.id.bt_userinfo_logout)
	Button mLogoutBtn;

	/**
	 * Stays null until openModifyUserInfo needs it, which then fills in the epoch so a birthday
	 * value is always passed on.
	 */
	Date birthday;
	@Override
	public final String getPageKey() {
		return "home_user";
	}
	PullToRefreshScrollView refreshScrollView;
	 /**
	  * Token the screen was last filled for; null means the signed-out view, and onResume compares
	  * the session token against it to decide whether to reload.
	  */
	 String currentToken;
	 /**
	  * Captured in onCreateView and used as the Context by the static helpers and the load tasks.
	  */
	 Activity activity;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy: the view is made anew each time the tab shows.
		BusProvider.getInstance().register(this);
	}

	Handler handler = new UserInfoHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_user_info, container, false);
		// Set before any listener or task is built, since they and the static helpers reach the
		// host through this field.
		activity = this.getActivity();
		// Cleared so a re-created view starts signed out until the stored account, read below,
		// supplies a token.
		currentToken = null;
		ButterKnife.inject(this, view);
		refreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.user_info_content);
		refreshScrollView.setOnRefreshListener(new ScrollRefreshListener(this));
		
		view.findViewById(R.id.user_book_help).setOnClickListener(new BookHelpClickListener(this));
		view.findViewById(R.id.user_message_block).setOnClickListener(new MessageClickListener(this));
		view.findViewById(R.id.user_ugc_block).setOnClickListener(new BookListClickListener(this));
		view.findViewById(R.id.user_topic_block).setOnClickListener(new TopicClickListener2(this));
		view.findViewById(R.id.user_account_block).setOnClickListener(new AccountStatClickListener(this));
		view.findViewById(R.id.user_level_block).setOnClickListener(new LevelClickListener(this));
		view.findViewById(R.id.ll_user_vip_level).setOnClickListener(new VipClickListener(this));
		view.findViewById(R.id.user_task_block).setOnClickListener(new TaskBlockClickListener(this));
		view.findViewById(R.id.user_convert_ticket).setOnClickListener(new ConvertTicketClickListener(this));
		view.findViewById(R.id.user_read_history).setOnClickListener(new ReadHistoryClickListener(this));
		view.findViewById(R.id.user_convert_voice).setOnClickListener(new ConvertVoiceClickListener(this));
		view.findViewById(R.id.user_setting_block).setOnClickListener(new SettingClickListener(this));
		view.findViewById(R.id.user_feedback).setOnClickListener(new FeedbackClickListener(this));
		view.findViewById(R.id.user_follow_weixin).setOnClickListener(new FollowWeixinClickListener(this));
		//分享得去广告
		View shareRemovedAdView = view.findViewById(R.id.user_share_remove_ad);
		// The share-for-ad-removal row is revealed and made clickable only when the
		// switch_share_remove_ad config is on; otherwise it keeps the layout's visibility and gets
		// no listener.
		if(AnalyticsHelper.isConfigEnabled(activity,"switch_share_remove_ad"))
		{
			shareRemovedAdView.setVisibility(View.VISIBLE);
			shareRemovedAdView.setOnClickListener(new ShareRemoveAdClickListener(this));
		}
		mLogoutBtn.setOnClickListener(new LogoutClickListener(this));
		view.findViewById(R.id.user_info_go_account_layout).setOnClickListener(new AccountClickListener(this));
		view.findViewById(R.id.user_account_charge).setOnClickListener(new ChargeClickListener(this));
		view.findViewById(R.id.user_monthly_open_text).setOnClickListener(new MonthlyClickListener(this));
		view.findViewById(R.id.user_info_avatar_layout).setOnClickListener(new UserInfoLoginClickListener(this));
		
		
		
		// Fills the header from the cached account without waiting for the network; a level of 5
		// shows as 5 followed by the level suffix.
		Account account = UserSession.getAccount();
		
		if (account != null)
		{
			currentToken = account.getToken();
			User user = account.getUser();
			mPortrait.setImageUrl(user.getAvatar(), R.drawable.avatar_default);
			mUserName.setText(user.getNickname());
			mUserLevel.setText(user.getLv()+"级");
		}
		// Network loads start here only when the host activity reports the mine tab; on other tabs
		// only the cached header is shown at this point.
		if (((HomeActivity)activity).getCurrentTab() == "mine")
			refreshUserData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// If getAccount yields null, getToken throws and the catch skips both the reload and the
		// message-count thread.
		try {
			String token = UserSession.getAccount().getToken();
			// A token differing from the one the screen was filled for, such as a new token after
			// a null one, reloads balance and user data and records the new token.
			if (token != currentToken) {
				currentToken = token;
				new BalanceLoadTask(this, activity).start(new String[]{ currentToken });
				refreshUserData();
			}
			// The message count is fetched on every resume on a plain thread, whether or not the
			// token changed.
			new Thread(new MessageCountRunnable(this, token)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onPayFinish(PayFinishEvent event)
	{
		try
		{
			// Only successful payments trigger a reload; failed ones leave the screen as it is.
			if (event.isSuccess())
				refreshUserData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onUserInfoChanged(UserInfoChangedEvent event)
	{
		refreshUserData();
	}

	/**
	 * A positive count shows as its number; zero or a negative count hides the badge with
	 * INVISIBLE, which keeps its space in the layout.
	 */
	static void showMessageCount(HomeUserInfoFragment fragment, int count)
	{
		if (count > 0)
		{
			fragment.mMessageCount.setVisibility(View.VISIBLE);
			fragment.mMessageCount.setText(String.valueOf(count));
		}
		else
		{
			fragment.mMessageCount.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills the header from loaded info. When lastDay is positive the expiry date comes from the
	 * stored preference rather than from info, and the button text switches to renew; otherwise
	 * the monthly tag and ring are hidden.
	 */
	static void showUserInfo(HomeUserInfoFragment fragment, UserInfo info)
	{
		try
		{
			int lv = info.getLv();
			int lastDay = info.getLastDay();
			String scaleAvatar = info.getScaleAvatar(2);
			if (lastDay > 0)
			{
				// the stored expiry time is in seconds
				long monthlyTime = com.arcsoft.hpay100.util.PreferenceUtil.getLong(fragment.activity, "user_account_monthly_time", 0L);
				String overDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(monthlyTime * 1000L));
				fragment.mOverTime.setText(overDate + "到期");
				fragment.mOpenMonthly.setText("续费");
				fragment.mMonthlyTag.setVisibility(View.VISIBLE);
				fragment.mUserMonthlyCircle.setVisibility(View.VISIBLE);
			}
			else
			{
				fragment.mMonthlyTag.setVisibility(View.GONE);
				fragment.mUserMonthlyCircle.setVisibility(View.GONE);
			}
			fragment.mPortrait.setImageUrl(scaleAvatar, R.drawable.avatar_default);
			fragment.mUserName.setText(info.getNickname());
			fragment.mUserLevel.setText(lv + "级");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies nickname, avatar, level and mobile from loaded info into the cached account's user,
	 * stores the account and posts AccountUpdatedEvent for bus subscribers; with no stored account
	 * nothing happens.
	 */
	static void saveUserInfo(HomeUserInfoFragment fragment, UserInfo info)
	{
		Account account = UserSession.getAccount();
		if (account != null)
		{
			User user = account.getUser();
			user.setNickname(info.getNickname());
			user.setAvatar(info.getAvatar());
			user.setLv(info.getLv());
			user.setMobile(info.getMobile());
			if (!android.support.design.widget.bm.g(info.getGender()))
			{
				user.setGender(info.getGender());
			}
			try
			{
				MyApplication.getInstance().setAccount(account);
				BusProvider.getInstance().post(new AccountUpdatedEvent());
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * A non-null currentToken opens the pay account screen with that token; otherwise the login
	 * screen opens instead.
	 */
	static void openPayAccount(HomeUserInfoFragment fragment)
	{
		fragment.startActivity(fragment.currentToken != null
				? PayAccountActivity.createIntent(fragment.activity, fragment.currentToken)
				: new Intent(fragment.activity, AuthLoginActivity.class));
	}

	/** The official account's name that the follow-WeChat row and page show and copy. */
	public static final String WEIXIN_ACCOUNT = "示例公众号";

	/**
	 * Puts WEIXIN_ACCOUNT on the clipboard as plain text; the string clipboard equals
	 * Context.CLIPBOARD_SERVICE.
	 */
	public static void copyAccountName(Activity activity)
	{
		((ClipboardManager) activity.getSystemService("clipboard"))
				.setPrimaryClip(ClipData.newPlainText("simple text", WEIXIN_ACCOUNT));
	}

	/**
	 * Signs out: shows a toast, hands the current token to SubmitRunnable on a background thread,
	 * clears the account, zeroes the notification, ad-removal, monthly and new-user preferences,
	 * and posts LogoutEvent, which NewHomeTopicFragment answers by reloading its topics.
	 */
	static void logout(HomeUserInfoFragment fragment)
	{
		ToastUtil.show(fragment.activity, "已登出");
		// The token is read here, before clearAccount below, so the background thread still
		// receives it.
		if (UserSession.getAccount() != null && UserSession.getAccount().getToken() != null)
		{
			String token = UserSession.getAccount().getToken();
			if (token != null)
			{
				new Thread(new SubmitRunnable(fragment, token)).start();
			}
		}
		MyApplication.getInstance().clearAccount();
		com.arcsoft.hpay100.util.PreferenceUtil.putString(fragment.activity, "pref_new_unimp_notif_time", "0");
		com.arcsoft.hpay100.util.PreferenceUtil.putString(fragment.activity, "pref_new_imp_notif_time", "0");
		com.arcsoft.hpay100.util.PreferenceUtil.putLong(fragment.activity, "remove_ad_duration", 0L);
		com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(fragment.activity, "user_account_monthly", false);
		com.arcsoft.hpay100.util.PreferenceUtil.putLong(fragment.activity, "user_account_monthly_time", 0L);
		com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(fragment.activity, "is_new_user", false);
		com.arcsoft.hpay100.util.PreferenceUtil.putLong(fragment.activity, "new_user_overtime", 0L);
		BusProvider.getInstance().post(new LogoutEvent());
	}

	/**
	 * Restores the signed-out placeholders and clears currentToken, so a later refreshUserData
	 * starts no loads and onResume treats any token as a change.
	 */
	static void resetUserView(HomeUserInfoFragment fragment)
	{
		fragment.currentToken = null;
		fragment.mPortrait.setImageResource(R.drawable.avatar_default);
		fragment.mUserName.setText("点击登录");
		fragment.mMonthlyTag.setVisibility(View.GONE);
		fragment.mUserMonthlyCircle.setVisibility(View.GONE);
		fragment.mOverTime.setText("「未开通」");
		fragment.mUserCoin.setText("--");
		fragment.mUserVoucher.setText("--");
		fragment.mOpenMonthly.setText("开通");
		fragment.mUserLevel.setText("");
		fragment.mMessageCount.setVisibility(View.INVISIBLE);
		fragment.mLogoutBtn.setVisibility(View.GONE);
	}

	/**
	 * With no birthday yet the epoch is used, so the modify screen receives 0 milliseconds.
	 */
	static void openModifyUserInfo(HomeUserInfoFragment fragment)
	{
		if (fragment.birthday == null)
		{
			fragment.birthday = new Date(0L);
		}
		fragment.startActivity(ModifyUserInfoActivity.createIntent(fragment.activity, fragment.birthday.getTime()));
	}

	/**
	 * With a token it starts balance and user-info tasks for it and shows logout; without one it
	 * only hides logout and leaves the other views unchanged.
	 */
	final void refreshUserData()
	{
		if (this.currentToken != null)
		{
			new BalanceLoadTask(this, this.activity).start(new String[] { this.currentToken });
			new UserInfoLoadTask(this, this.activity).start(new String[] { this.currentToken });
			this.mLogoutBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			this.mLogoutBtn.setVisibility(View.GONE);
		}
	}
	
}
