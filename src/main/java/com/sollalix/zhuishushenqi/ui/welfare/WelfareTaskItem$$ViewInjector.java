package com.sollalix.zhuishushenqi.ui.welfare;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.spriteapp.fasterreader.R;

/**
 * Binds each field to its view in the inflated layout.
 */
public class WelfareTaskItem$$ViewInjector implements butterknife.ButterKnife.Injector<WelfareTaskItem>
{
  /**
   * findRequiredView throws if an id is absent, and the quoted field name appears in that error.
   */
  public void inject(Finder finder, WelfareTaskItem item, Object source)
  {
    item.mTaskIcon = ((ImageView)finder.findRequiredView(source, R.id.iv_task_ico, "field 'mTaskIcon'"));
    item.mTaskName = ((TextView)finder.findRequiredView(source, R.id.tv_task_name, "field 'mTaskName'"));
    item.mClickArror = ((ImageView)finder.findRequiredView(source, R.id.iv_can_click, "field 'mClickArror'"));
    item.mTaskCoin = ((TextView)finder.findRequiredView(source, R.id.tv_task_coin, "field 'mTaskCoin'"));
    item.mTaskExperience = ((TextView)finder.findRequiredView(source, R.id.tv_task_experience, "field 'mTaskExperience'"));
    item.mTaskContent = ((TextView)finder.findRequiredView(source, R.id.tv_task_center_content, "field 'mTaskContent'"));
    item.mTaskStatus = ((TextView)finder.findRequiredView(source, R.id.bt_task_center_status, "field 'mTaskStatus'"));
  }

  /**
   * Nulls every bound field. The item must not touch its views after this.
   */
  public void reset(WelfareTaskItem item)
  {
    item.mTaskIcon = null;
    item.mTaskName = null;
    item.mClickArror = null;
    item.mTaskCoin = null;
    item.mTaskExperience = null;
    item.mTaskContent = null;
    item.mTaskStatus = null;
  }
}
