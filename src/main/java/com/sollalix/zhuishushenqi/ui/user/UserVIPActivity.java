/*
 * Shows the user's VIP level screen. onCreate binds four text views and, when the account has a
 * token, starts VipInfoLoadTask with it. The static showVipInfo takes the activity and the loaded
 * bean, so the views must be bound before it runs. It fills in the progress, level and discount
 * texts. When a rules URL is present, it makes the rules text open that URL in AdWebViewActivity.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.UserVipBean;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * VIP等级界面
 */
public class UserVIPActivity extends BaseActivity{
	
	/**
	 * These views are bound in onCreate and written only by showVipInfo.
	 */
	TextView regularText;
	TextView discountText;
	TextView levelText;
	TextView progressText;

	static void showVipInfo(UserVIPActivity activity, UserVipBean bean) {
		// A null bean leaves every view with its layout text.
		if (bean != null) {
			int vipLv = bean.getInfo().getVipLv();
			double disCount = bean.getInfo().getDisCount();
			String vipGradeRuleUrl = bean.getInfo().getVipGradeRuleUrl();
			String vipUpGradeProgress = bean.getInfo().getVipUpGradeProgress();
			activity.progressText.setText(vipUpGradeProgress);
			activity.levelText.setText(vipLv + "级");
			// The discount is a fraction shown in tenths: 0.85 becomes 8.5, giving "购买章节享8.5折",
			// and "##0.0" keeps one decimal, so 0.9 shows as 9.0. Exactly 0.0 shows no discount.
			if (disCount == 0.0) {
				activity.discountText.setText("无折扣");
			} else {
				activity.discountText.setText("购买章节享" + new DecimalFormat("##0.0").format(disCount * 10.0) + "折");
			}
			// With no rules URL the rules text gets no click listener.
			if (vipGradeRuleUrl != null) {
				Intent intent = AdWebViewActivity.createIntent(activity, "VIP等级规则", vipGradeRuleUrl);
				activity.regularText.setOnClickListener(new VipRuleClickListener(activity, intent));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_vip);
		setActionBarTitle("VIP等级");
		regularText = (TextView) findViewById(R.id.tv_user_vip_regular);
		discountText = (TextView) findViewById(R.id.tv_user_vip_discount);
		levelText=(TextView) findViewById(R.id.tv_user_vip_level);
		progressText=(TextView) findViewById(R.id.tv_user_vip_progress);
		String token= UserSession.getAccount().getToken();
		// Without a token nothing is loaded and the views keep their layout text.
		if(token!=null){
			new VipInfoLoadTask(this, (byte) 0).start(new String[]{token});
		}
	}

}
