/*
 * Click handler for a task row that is not yet complete. It switches on the row's title, runs that
 * task's action and records an analytics click for every title but the last. Actions include
 * opening the row's clickIntent, marking a task and posting a ReloadEvent, starting a share,
 * showing a PayDialog, or showing a toast and scheduling a runnable on the row's handler. Each
 * action catches its own exceptions, so a failed launch still records the click. A title that
 * matches no case does nothing.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.model.ShareBean;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.PayDialog;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

final class TaskActionClickListener
  implements View.OnClickListener
{

  private WelfareTaskItem item;
  private String title;
  private Activity activity;

  TaskActionClickListener(WelfareTaskItem item, String taskName, Activity activity)
  {
    this.item = item;
    this.title = taskName;
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // Titles are matched exactly as passed from WelfareTaskItem; TaskCompleteClickListener matches
    // the same titles, so renaming a task means changing both.
    switch (title) {
    case "绑定手机":
      try {
        activity.startActivity(item.clickIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
      AnalyticsHelper.trackNewTaskCenterClick(activity, "福利中心绑定手机点击");
      break;
    case "支持追书":
      try {
        // The task is marked and the reload posted before the intent opens; request code 2
        // identifies this launch in the activity's onActivityResult. If anything here throws, the
        // later steps in this try are skipped and only the trace is printed.
        UserSession.markTask(UserSession.getAccount().getToken(), "fl-support");
        BusProvider.getInstance().post(new ReloadEvent());
        activity.startActivityForResult(item.clickIntent, 2);
      } catch (Exception e) {
        e.printStackTrace();
      }
      AnalyticsHelper.trackNewTaskCenterClick(activity, "福利中心支持追书点击");
      break;
    case "每日分享":
      try {
        ShareBean shareBean1 = null;
        try {
          // If getting the share bean fails, shareBean1 stays null and the whole share is skipped.
          ShareBean shareBean = MyApplication.getInstance().getShareBean();
          shareBean1 = shareBean;
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          if (shareBean1 != null) {
            String picture = null;
            String title = null;
            String description = null;
            if (shareBean1 != null) {
              title = shareBean1.getTitle();
              picture = shareBean1.getPicture();
              description = shareBean1.getDescription();
              shareBean1.getLink();
            }
            String shareLinkUrl = AnalyticsHelper.getShareLinkUrl();
            // An empty link picks the no-link share with ShareDoneCallback; any other value, null
            // included, goes to the normal share with ShareCallback.
            if ("".equals(shareLinkUrl)) {
              ShareUtil.shareWithoutLink(activity, title, description, shareLinkUrl, picture, new ShareDoneCallback(activity));
            } else {
              ShareUtil.share(activity, title, description, shareLinkUrl, picture, new ShareCallback(activity));
            }
          }
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      } catch (Exception e3) {
        e3.printStackTrace();
      }
      AnalyticsHelper.trackNewTaskCenterClick(activity, "福利中心每日分享点击");
      break;
    case "首次充值":
      PayDialog payDialog = new PayDialog(activity);
      payDialog.show();
      AnalyticsHelper.trackNewTaskCenterClick(activity, "福利中心首次充值点击");
      break;
    case "分享书帖":
      try {
        activity.startActivity(item.clickIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
      AnalyticsHelper.trackNewTaskCenterClick(activity, "福利中心分享书帖点击");
      break;
    case "关注追书":
      try {
        // The launch intent is looked up for the named package; if none is found, only the
        // analytics click is recorded.
        if (activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null) {
          Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
          if (intent != null) {
            ToastUtil.show(activity, R.string.alarm_follow_to_weixin);
            // The toast shows first, and the runnable posted to the row's handler runs 2000 ms
            // later with the row, activity and launch intent.
            this.item.handler.postDelayed(new OpenWeixinRunnable(this.item, activity, intent), 2000L);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      AnalyticsHelper.trackNewTaskCenterClick(activity, "福利中心关注追书点击");
      break;
    case "邀请好友":
      try {
        // A null clickIntent skips the launch but still records the click.
        if (item.clickIntent != null) {
          activity.startActivity(item.clickIntent);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      AnalyticsHelper.trackNewTaskCenterClick(activity, "福利中心邀请好友点击");
      break;
    // Unlike the other titles, this one records no analytics click.
    case "答题拿赏金":
      try {
        if (item.clickIntent != null) {
          activity.startActivity(item.clickIntent);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      break;
    }

  }
}
