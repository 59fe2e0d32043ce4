/*
 * Screen that lists search hot words, reusing the my_read_history layout's list and progress bar.
 * onCreate reads the monthly flag and starts HotwordLoadTask. onBackPressed opens
 * NewSearchActivity again and sets monthSearch when monthly is true. That way the flag makes a
 * round trip with MoreHotwordClickListener, which finished the original search screen.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.HotwordAdapter;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class NewSearchHotwordActivity extends BaseActivity
{
  HotwordAdapter adapter;
  ListView listView;
  ProgressBar loadingBar;
  boolean monthly;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_read_history);
    try
    {
      setActionBarTitle("搜索热词");
      this.monthly = getIntent().getBooleanExtra("monthly", false);
      new HotwordLoadTask(this, (byte)0).start(new String[0]);
      this.listView = ((ListView)findViewById(R.id.read_history_list));
      this.loadingBar = ((ProgressBar)findViewById(R.id.pb_loading));
      this.listView.setOnItemClickListener(new HotwordItemClickListener(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed()
  {
    try
    {
      // NewSearchActivity is started before super.onBackPressed closes this screen. Otherwise
      // going back would leave no search screen, because the original one was finished when this
      // one opened.
      Intent intent = NewSearchActivity.createIntent(this);
      if (this.monthly)
        intent.putExtra("monthSearch", true);
      startActivity(intent);
      super.onBackPressed();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
