/*
 * Shows the disclaimer text from string resources under the disclaimer title, with no other
 * behaviour.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;

public class DisclaimerActivity extends BaseActivity
{
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_disclaimer);
    setActionBarTitle(R.string.disclaimer_title);
    String str = getString(R.string.disclaimer);
    ((TextView)findViewById(R.id.disclaimer)).setText(str);
  }
}
