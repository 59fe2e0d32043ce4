/*
 * Binds and unbinds the view fields of HomeUserInfoFragment. inject looks up each of twelve views
 * by resource id in source through the ButterKnife Finder, casts it to the field's type and stores
 * it on the target. reset sets the same twelve fields back to null. A layout id whose view has a
 * different class from its field fails at the cast here, not later in the fragment.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;

public class HomeUserInfoFragment$$ViewInjector
{
	 /**
	  * findRequiredView throws when an id is absent from source and names the field from its
	  * description string, so every one of these ids must exist in the inflated layout.
	  */
	 public static void inject(ButterKnife.Finder finder, HomeUserInfoFragment target, Object source)
	  {
		 target.mPortrait = ((CircularSmartImageView)finder.findRequiredView(source, R.id.portrait, "field 'mPortrait'"));
	    target.mMessageCount = ((TextView)finder.findRequiredView(source, R.id.message_count, "field 'mMessageCount'"));
	    target.mUserCoin = ((TextView)finder.findRequiredView(source, R.id.tv_user_coin, "field 'mUserCoin'"));
	    target.mUserVoucher = ((TextView)finder.findRequiredView(source, R.id.tv_user_voucher, "field 'mUserVoucher'"));
	    target.mUserBean = ((TextView)finder.findRequiredView(source, R.id.tv_user_bean, "field 'mUserBean'"));
	    target.mUserName = ((TextView)finder.findRequiredView(source, R.id.tv_user_info_name, "field 'mUserName'"));
	    target.mOverTime = ((TextView)finder.findRequiredView(source, R.id.user_monthly_status_text, "field 'mOverTime'"));
	    target.mUserLevel = ((TextView)finder.findRequiredView(source, R.id.tv_user_vip_level, "field 'mUserLevel'"));
	    target.mMonthlyTag = ((ImageView)finder.findRequiredView(source, R.id.user_info_month_tag_iv, "field 'mMonthlyTag'"));
	    target.mOpenMonthly = ((Button)finder.findRequiredView(source, R.id.user_monthly_open_text, "field 'mOpenMonthly'"));
	    target.mUserMonthlyCircle = ((ImageView)finder.findRequiredView(source, R.id.iv_user_info_circle, "field 'mUserMonthlyCircle'"));
	    target.mLogoutBtn = ((Button)finder.findRequiredView(source, R.id.bt_userinfo_logout, "field 'mLogoutBtn'"));
	  }

	  /**
	   * Nulls each field that inject set, so the fragment no longer references views of a layout
	   * it has dropped.
	   */
	  public static void reset(HomeUserInfoFragment target)
	  {
		  target.mPortrait = null;
	    target.mMessageCount = null;
	    target.mUserCoin = null;
	    target.mUserVoucher = null;
	    target.mUserBean = null;
	    target.mUserName = null;
	    target.mOverTime = null;
	    target.mUserLevel = null;
	    target.mMonthlyTag = null;
	    target.mOpenMonthly = null;
	    target.mUserMonthlyCircle = null;
	    target.mLogoutBtn = null;
	  }
}
