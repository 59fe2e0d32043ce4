/*
 * Full-screen gender choice. Tapping female or male returns result code 1 with gender_select set
 * to 2 or 1, and stores a preference flag saying a choice was made. The has-account option opens
 * the login screen instead. Every click finishes the activity, and the back key is swallowed, so
 * the screen is left only by tapping an option.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

public class GenderActivity extends Activity
  implements View.OnClickListener
{
  /**
   * Static and shared by all instances: set true in onCreate and false in onDestroy.
   */
  public static boolean isActive = false;
  private TextView maleView;
  private TextView femaleView;
  private TextView hasAccountView;

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK, and returning true consumes it, so back does nothing here.
    if (paramInt == 4)
      return true;
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_gender_select);
    this.hasAccountView = ((TextView)findViewById(R.id.gender_has_account));
    this.femaleView = ((TextView)findViewById(R.id.gender_female));
    this.maleView = ((TextView)findViewById(R.id.gender_male));
    this.hasAccountView.setOnClickListener(this);
    this.femaleView.setOnClickListener(this);
    this.maleView.setOnClickListener(this);
    boolean bool = UserSession.isLoggedIn();
    // 8 is View.GONE, so users who are already logged in do not see the has-account option.
    if (bool)
      this.hasAccountView.setVisibility(8);
    isActive = true;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    switch (paramView.getId())
    {
    // This branch sets no result, so the caller gets the default RESULT_CANCELED when the activity
    // finishes.
    case R.id.gender_has_account:
      com.umeng.a.b.a(paramView.getContext(), "book_recommend_gender_click", "cancel");
      Intent localIntent2 = AuthLoginActivity.buildIntent(this);
      localIntent2.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      startActivity(localIntent2);
      break;
    case R.id.gender_female:
      localIntent.putExtra("gender_select", 2);
      setResult(1, localIntent);
      com.umeng.a.b.a(paramView.getContext(), "book_recommend_gender_click", "female");
      // The flag only records that a choice was made; the chosen gender travels only in the result
      // intent.
      com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "gender_select_key", true);
      break;
    case R.id.gender_male:
      localIntent.putExtra("gender_select", 1);
      setResult(1, localIntent);
      com.umeng.a.b.a(paramView.getContext(), "book_recommend_gender_click", "male");
      com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "gender_select_key", true);
      break;
    default:
      break;
    }
    // Every branch, including unknown ids, ends the screen.
    finish();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    isActive = false;
  }
}
