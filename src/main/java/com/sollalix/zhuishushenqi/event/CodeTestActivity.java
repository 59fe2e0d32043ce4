package com.sollalix.zhuishushenqi.event;

import android.app.Activity;

/** The developer screen, opened by searching "coder:switch". */
public class CodeTestActivity extends Activity {
}
