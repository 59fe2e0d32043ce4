/*
 * Action bar layout for the random reader: after inflation it fills its parent below the status
 * bar, wires the back view to an ActionBarBackListener, and sets titles on its title view.
 */
package com.sollalix.zhuishushenqi.reader.random;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.umeng.update.a_2;
import com.sollalix.zhuishushenqi.util.UserSession;

public class ReaderRandomActionBar extends RelativeLayout
{
  /**
   * Package-visible and null until setOnBtnClickListener is called.
   */
  a_2 listener;
  private TextView titleView;

  // Forwards a button click to the registered listener, if any
  static void dispatchButtonClick(ReaderRandomActionBar bar, int id)
  {
    if (bar.listener != null)
      bar.listener.a(id);
  }

  public ReaderRandomActionBar(Context context)
  {
    super(context);
  }

  public ReaderRandomActionBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ReaderRandomActionBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // -1 is MATCH_PARENT for both sizes; the top margin equals the status bar height so content
    // starts below it.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    layoutParams.setMargins(0, UserSession.getStatusBarHeight(getContext()), 0, 0);
    setLayoutParams(layoutParams);
    View backView = findViewById(R.id.reader_random_ab_back);
    this.titleView = (TextView)findViewById(R.id.reader_random_ab_title);
    backView.setOnClickListener(new ActionBarBackListener(this));
  }

  public void setOnBtnClickListener(a_2 listener)
  {
    this.listener = listener;
  }

  public void setTitle(String title)
  {
    // titleView is found in onFinishInflate, so calling this before inflation finishes throws a
    // NullPointerException.
    this.titleView.setText(title);
  }
}
