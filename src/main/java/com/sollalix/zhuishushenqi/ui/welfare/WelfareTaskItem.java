/*
 * One row of the welfare task list. The long constructor inflates the row layout, binds its views,
 * loads the icon, fills in name, rewards and content, and sets the status view to one of three
 * states. A completed and rewarded task shows a finished, unclickable status. A completed but
 * unrewarded one gets a claim button wired to TaskCompleteClickListener. An unfinished one shows
 * the given status text with TaskActionClickListener. Those listeners read clickIntent, handler
 * and mTaskStatus from the row. Any exception during setup is printed and leaves the row partly
 * built.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;

public class WelfareTaskItem extends LinearLayout
{
  Activity activity;

  @InjectView(R.id.iv_can_click)
  ImageView mClickArror;

  @InjectView(R.id.tv_task_coin)
  TextView mTaskCoin;

  @InjectView(R.id.tv_task_center_content)
  TextView mTaskContent;

  @InjectView(R.id.tv_task_experience)
  TextView mTaskExperience;

  @InjectView(R.id.iv_task_ico)
  ImageView mTaskIcon;

  @InjectView(R.id.bt_task_center_status)
  TextView mTaskStatus;

  @InjectView(R.id.tv_task_name)
  TextView mTaskName;
  Intent clickIntent;
  /**
   * TaskActionClickListener posts its delayed runnable to this handler.
   */
  Handler handler = new WelfareTaskHandler(this);

  public WelfareTaskItem(Activity activity, String imageUrl, String name,
      int coin, int experience, boolean isReward, boolean isComplete, String content, Intent intent, String status)
  {
    super(activity);
    try {
      this.clickIntent = intent;
      this.activity = activity;
      LayoutInflater.from(activity).inflate(R.layout.list_item_welfare_item, this);
      // inject must follow inflate, because the bound views exist only once the layout is added to
      // this row.
      ButterKnife.inject(this);
      // Registers this row with the app's event bus on every construction.
      BusProvider.getInstance().register(this);

      // Builds a default image loader configuration and initialises the loader on each
      // construction, before requesting the icon at a fixed base address with imageUrl appended.
      com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(activity).build();
      com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
      com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("http://statics.reader.example/" + imageUrl, mTaskIcon);
      mTaskName.setText(name);

      // A zero coin or experience leaves that view at the visibility its layout gives it.
      if (coin != 0) {
        mTaskCoin.setText("+" + coin + "书券");
        mTaskCoin.setVisibility(View.VISIBLE);
      }

      if (experience != 0) {
        mTaskExperience.setText("+" + experience + "经验");
        mTaskExperience.setVisibility(View.VISIBLE);
      }

      mTaskContent.setText(content);

      if (isComplete) {
        if (isReward) {
          mTaskStatus.setBackgroundResource(R.drawable.task_center_finish_and_reward);
          mTaskStatus.setTextColor(Color.parseColor("#ffffff"));
          mTaskStatus.setText("已完成");
          mTaskStatus.setClickable(false);
        } else {
          mTaskStatus.setBackgroundResource(R.drawable.task_center_finish_task);
          mTaskStatus.setTextColor(Color.parseColor("#ffffff"));
          mTaskStatus.setText("领奖励");
          mTaskStatus.setClickable(true);

          // The claim click reports the task by its name, and TaskCompleteClickListener then
          // switches this view to the finished state.
          mTaskStatus.setOnClickListener(new TaskCompleteClickListener(this, name));
        }
      } else {
        mTaskStatus.setClickable(true);
        mTaskStatus.setBackgroundResource(R.drawable.task_center_do_task);
        mTaskStatus.setTextColor(Color.parseColor("#D82626"));
        mTaskStatus.setText(status);

        // status is used only here, as the action text.
        mTaskStatus.setOnClickListener(new TaskActionClickListener(this, name, activity));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The layout-inflation constructor sets none of the row's own fields: no views are bound, and
   * clickIntent and activity stay null; only handler is created.
   */
  public WelfareTaskItem(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }

  /**
   * Puts a fixed plain-text label on the primary clip, reading only the activity's clipboard
   * service; item is not read.
   */
  static void copyAccountNameToClipboard(WelfareTaskItem item, Activity activity)
  {
    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
        .setPrimaryClip(ClipData.newPlainText("simple text", "追书小说"));
  }
}
