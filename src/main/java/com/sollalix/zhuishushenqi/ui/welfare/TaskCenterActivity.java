/*
 * onCreate binds the views and reads the logged-in user. Only when the network is up does it call
 * loadTaskData, which empties the page and starts the sign-info and welfare requests with the
 * account token. showTaskList sorts the loaded tasks into six lists by block and reward state and
 * rebuilds the container from them. updateSignDayView and updateGiftViews redraw the week strip
 * and the four gift milestones from signState, a per-day state list and signedDays. Clicks route
 * through onClick to signToday or to a make-up sign dialog. A reload event goes to taskDoneHandler
 * as an empty message, while a successful pay finish calls loadTaskData directly.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.Constants;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserWelfare;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.PayPlanDialog;
import com.sollalix.zhuishushenqi.ui.ShareBookTopicActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.BindPhoneActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows daily sign-in, gift progress and welfare tasks. Registers on the event bus from onCreate to
 * onDestroy to react to reload and pay-finish events.
 */
public class TaskCenterActivity extends BaseActivity implements View.OnClickListener {

    // 红包任务
    UserWelfare.DataBean.TaskBean redBagTask;
    int weekDayCount = 7;
    /**
     * Count of signed days. updateGiftViews maps it to gift tiers that start at 7, 14, 21 and 28,
     * and signToday displays it plus one after signing.
     */
    int signedDays;

    /**
     * The five injected fields are filled by TaskCenterActivity$$ViewInjector.inject and set to
     * null by its reset.
     */
    @InjectView(R.id.ll_container)
    LinearLayout mContainer;

    @InjectView(R.id.iv_sign)
    ImageView iv_sign;

    @InjectView(R.id.task_page_error)
    LinearLayout mTaskPageError;

    @InjectView(R.id.task_content)
    LinearLayout mTaskContent;

    @InjectView(R.id.task_page_error_txt)
    TextView mTaskretry;

    /**
     * Taken from the launch intent's "needShowSign" extra, and false when the extra is absent.
     */
    boolean needShowSign;

    TextView signDay2Text;
    TextView signDay3Text;
    TextView signDay4Text;
    TextView signDay5Text;
    TextView signDay6Text;
    TextView signDay7Text;
    TextView firstGiftText;
    TextView secondGiftText;
    TextView thirdGiftText;
    TextView fourthGiftText;
    TextView signedDayCountText;
    TextView noSignText;
    TextView hasSignText;
    ImageView firstGiftImage;
    ImageView secondGiftImage;
    ImageView thirdGiftImage;
    ImageView fourthGiftImage;
    /**
     * Banner for today's sign. updateSignDayView and signToday swap its background and
     * clickability, and tapping it calls signToday.
     */
    RelativeLayout signBgLayout;
    /**
     * The six grouping lists are cleared and filled again by showTaskList.
     */
    LinkedList<UserWelfare.DataBean.TaskBean> allTasks = new LinkedList<>();
    LinkedList<UserWelfare.DataBean.TaskBean> rewardedNewbieTasks = new LinkedList<>();
    LinkedList<UserWelfare.DataBean.TaskBean> unrewardedNewbieTasks = new LinkedList<>();
    LinkedList<UserWelfare.DataBean.TaskBean> rewardedDailyTasks = new LinkedList<>();
    LinkedList<UserWelfare.DataBean.TaskBean> unrewardedDailyTasks = new LinkedList<>();
    LinkedList<UserWelfare.DataBean.TaskBean> rewardedActivityTasks = new LinkedList<>();
    LinkedList<UserWelfare.DataBean.TaskBean> unrewardedActivityTasks = new LinkedList<>();
    // 当前登录用户的信息（ID，头像，昵称），用于拼接邀请链接
    String userId;
    String userAvatar;
    String userNickname;

    /**
     * 处理任务完成事件发来的消息。
     */
    private Handler taskDoneHandler = new TaskCenterHandler(this);
    /**
     * Week strip panel. tv_sign_open shows it and tv_sign_close hides it, and each click toggles
     * the open text the opposite way.
     */
    private LinearLayout signContainer;
    private ImageView signDay1Image;
    private ImageView signDay2Image;
    private ImageView signDay3Image;
    private ImageView signDay4Image;
    private ImageView signDay5Image;
    private ImageView signDay6Image;
    private ImageView signDay7Image;
    private TextView signOpenText;
    private TextView signCloseText;
    List<String> signTokens;
    /**
     * Id sent with today's sign request. While it is null, signToday does nothing for a logged-in
     * user.
     */
    String currentSignId;
    /**
     * Today's state as read by updateSignDayView: 1 draws today as signable and 0 as already
     * signed. Any other value leaves the today views untouched.
     */
    int signState;
    int signCounter;
    int dayCounter;

    /**
     * 根据签到状态刷新某一天的签到图标。
     */
    void updateSignDayView(int i, List<String> signStates) {
        // Index 0 is today and follows the signState field together with the banner. signStates is
        // not read for this index, so its first entry has no effect here.
        if (i == 0) {
            if (signState == 1) {
                signBgLayout.setBackgroundResource(R.drawable.user_sign_tag_bg);
                signBgLayout.setClickable(true);
                hasSignText.setVisibility(View.GONE);
                noSignText.setVisibility(View.VISIBLE);
                getSignDayView(i).setImageResource(R.drawable.ic_sign_qian);
                getSignDayView(i).setClickable(true);
            } else if (signState == 0) {
                signBgLayout.setBackgroundResource(R.drawable.user_signed_tag_bg);
                signBgLayout.setClickable(false);
                hasSignText.setVisibility(View.VISIBLE);
                noSignText.setVisibility(View.GONE);
                getSignDayView(i).setImageResource(R.drawable.ic_sign_green);
                getSignDayView(i).setClickable(false);
            }
        } else {
            // Days 1 to 6 follow signStates. "0" is a missed day, drawn with the make-up icon and
            // left clickable. "1" (signed) and "3" (gray) are both locked, and any other value
            // changes nothing. For example, signStates.get(3) = "0" makes the fourth day image
            // clickable, and onClick then sends that tap to showSignDialog(3).
            switch (signStates.get(i)) {
                case "0":
                    getSignDayView(i).setImageResource(R.drawable.ic_sign_bu);
                    getSignDayView(i).setClickable(true);
                    break;
                case "1":
                    getSignDayView(i).setImageResource(R.drawable.ic_sign_green);
                    getSignDayView(i).setClickable(false);
                    break;
                case "3":
                    getSignDayView(i).setImageResource(R.drawable.ic_sign_gray);
                    getSignDayView(i).setClickable(false);
                    break;
                default:
                    break;
            }
        }
    }

    void showSignPayDialog(SignPayPlan plan) {
        // The chosen plan travels inside the AlipayPayListener handed to PayPlanDialog, and the
        // dialog is created and shown at once.
        new PayPlanDialog(this, new AlipayPayListener(this, plan)).create().show();
    }

    /**
     * 按分组整理福利任务并生成任务列表。
     */
    void showTaskList(UserWelfare welfare) {
        try {
            // Two reloads may overlap (a task report reloads too): the list that arrives replaces
            // the one shown.
            clearTaskList();
            // The invite link is cached in preferences with the user id as its key. A cached value
            // is reused as it is, and only an empty lookup builds a new one.
            String inviteUrl = PreferenceUtil.getString(this, userId, "");
            if ("".equals(inviteUrl)) {
                inviteUrl = AnalyticsHelper.getInviteFriendsUrl(this);
                // Query parameters are appended only when id, nickname and avatar are all known,
                // each percent-encoded with Uri.encode. Otherwise the bare base URL from
                // AnalyticsHelper is used.
                if (userId != null && userNickname != null && userAvatar != null) {
                    inviteUrl = inviteUrl + "?userId=" + Uri.encode(userId) + "&nickname=" + Uri.encode(userNickname) + "&avatar=" + Uri.encode(userAvatar);
                }
            }
            boolean isNew = welfare.isIsNew();
            LinkedList<UserWelfare.DataBean> data = welfare.getData();
            // Blocks are matched by their exact title, and blocks with any other title contribute
            // no tasks.
            for (int i = 0; i < data.size(); i++) {
                if ("新手任务".equals(data.get(i).getBlock())) {
                    LinkedList<UserWelfare.DataBean.TaskBean> task = data.get(i).getTask();
                    for (int j = 0; j < task.size(); j++) {
                        // The newbie task with this title is not listed with its block but kept in
                        // redBagTask. This field is only overwritten here and is not reset by
                        // clearTaskList.
                        if (!"答题拿赏金".equals(task.get(j).getTitle())) {
                            if (task.get(j).isRewardStatus()) {
                                rewardedNewbieTasks.add(task.get(j));
                            } else {
                                unrewardedNewbieTasks.add(task.get(j));
                            }
                        } else {
                            redBagTask = task.get(j);
                        }
                    }
                } else if ("每日任务".equals(data.get(i).getBlock())) {
                    LinkedList<UserWelfare.DataBean.TaskBean> task = data.get(i).getTask();
                    for (int j = 0; j < task.size(); j++) {
                        if (task.get(j).isRewardStatus()) {
                            rewardedDailyTasks.add(task.get(j));
                        } else {
                            unrewardedDailyTasks.add(task.get(j));
                        }
                    }
                } else if ("活动任务".equals(data.get(i).getBlock())) {
                    LinkedList<UserWelfare.DataBean.TaskBean> task = data.get(i).getTask();
                    for (int j = 0; j < task.size(); j++) {
                        if (task.get(j).isRewardStatus()) {
                            rewardedActivityTasks.add(task.get(j));
                        } else {
                            unrewardedActivityTasks.add(task.get(j));
                        }
                    }
                }
            }
            // 新用户优先显示未领奖的新手任务
            if (isNew) {
                allTasks.addAll(unrewardedNewbieTasks);
                allTasks.addAll(unrewardedDailyTasks);
                allTasks.addAll(unrewardedActivityTasks);
                allTasks.addAll(rewardedDailyTasks);
                allTasks.addAll(rewardedActivityTasks);
                allTasks.addAll(rewardedNewbieTasks);
            } else {
                // Returning users see unfinished daily and activity tasks before unfinished newbie
                // ones. In both branches, rewarded tasks trail in daily, activity, newbie order.
                allTasks.addAll(unrewardedDailyTasks);
                allTasks.addAll(unrewardedActivityTasks);
                allTasks.addAll(unrewardedNewbieTasks);
                allTasks.addAll(rewardedDailyTasks);
                allTasks.addAll(rewardedActivityTasks);
                allTasks.addAll(rewardedNewbieTasks);
            }
            // The red-bag task goes to the very front only when the remote flag equals "1" and a
            // user is logged in. It is added after the ordering above, so it precedes every other
            // task.
            if (redBagTask != null && "1".equals(AnalyticsHelper.getConfigValue(this, "red_bag_activity_on2"))
                    && UserSession.isLoggedIn()) {
                allTasks.addFirst(redBagTask);
            }
            // Hiding uses String.contains on the whole config string, so a title is dropped
            // whenever it appears anywhere inside that string, including as part of a longer
            // entry.
            String hiddenTitles = AnalyticsHelper.getTaskCenterHiddenItems();
            for (int i = 0; i < allTasks.size(); i++) {
                // trim is called on each text field, so a null field throws. The outer catch then
                // ends the loop, and the items already added stay on screen.
                String icon = allTasks.get(i).getIcon().trim();
                String title = allTasks.get(i).getTitle().trim();
                if (!hiddenTitles.contains(title)) {
                    int voucher = allTasks.get(i).getVoucher();
                    int exp = allTasks.get(i).getExp();
                    boolean rewardStatus = allTasks.get(i).isRewardStatus();
                    boolean status = allTasks.get(i).isStatus();
                    String action = allTasks.get(i).getAction().trim();
                    String desc = allTasks.get(i).getDesc().trim();
                    String buttonText = allTasks.get(i).getButtonText().trim();
                    Intent intent = null;
                    // fl-dayShare is outside the chain below. It only stores the task's share data
                    // on the application object and keeps a null intent.
                    if ("fl-dayShare".equals(action)) {
                        MyApplication.getInstance().setShare(allTasks.get(i).getShare());
                    }
                    if ("fl-bind-phone".equals(action)) {
                        intent = new Intent(this, BindPhoneActivity.class);
                    } else if ("fl-support".equals(action)) {
                        // Opens this app's own store page through the market scheme, built from
                        // getPackageName.
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    } else if ("fl-share-book-post".equals(action)) {
                        intent = new Intent(this, ShareBookTopicActivity.class);
                    } else if ("fl-invite".equals(action)) {
                        // The invite branch records its analytics event and writes inviteUrl back
                        // into the preference cache each time the list is built, not when the item
                        // is tapped.
                        AnalyticsHelper.trackNewTaskCenterInvite(this);
                        intent = AdWebViewActivity.createIntent(this, "邀请好友", inviteUrl);
                        PreferenceUtil.putString(this, userId, inviteUrl);
                    } else if ("fl-red-bag".equals(action)) {
                        com.umeng.a.b.a(this, "answer_win_money");
                        intent = AdWebViewActivity.createIntent(this, "答题领红包", Constants.RED_BAG_URL);
                    }
                    // Actions not matched above reach the item with a null intent. Items are
                    // appended in allTasks order, so the container mirrors the ordering above
                    // minus the hidden titles.
                    WelfareTaskItem item = new WelfareTaskItem(this, icon, title, voucher, exp, rewardStatus, status,
                            desc, intent, buttonText);
                    mContainer.addView(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据已签到天数点亮礼包图标和文字。
     */
    void updateGiftViews() {
        try {
            // The count shown is the raw field, even when it falls outside every tier below.
            signedDayCountText.setText("" + signedDays);
            // Each tier of seven days lights one more gift. For example, with signedDays = 15 the
            // 14 to 20 branch runs, so the first two gifts turn red and highlighted while the last
            // two stay gray. Values below 0 also land in this first branch.
            if (signedDays < 7) {
                firstGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                secondGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                thirdGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                fourthGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                firstGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
                secondGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
                thirdGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
                fourthGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
            } else if (signedDays >= 7 && signedDays < 14) {
                firstGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                secondGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                thirdGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                fourthGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                firstGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                secondGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
                thirdGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
                fourthGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
            } else if (signedDays >= 14 && signedDays < 21) {
                firstGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                secondGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                thirdGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                fourthGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                firstGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                secondGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                thirdGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
                fourthGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
            } else if (signedDays >= 21 && signedDays < 28) {
                firstGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                secondGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                thirdGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                fourthGiftImage.setImageResource(R.drawable.ic_sign_gift_gray);
                firstGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                secondGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                thirdGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                fourthGiftText.setTextColor(getResources().getColor(R.color.pay_charge_item_pre));
            } else if (signedDays == 28) {
                firstGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                secondGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                thirdGiftImage.setImageResource(R.drawable.ic_sign_gift_red);
                fourthGiftImage.setImageResource(R.drawable.ic_sign_big_gift_red);
                firstGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                secondGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                thirdGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
                fourthGiftText.setTextColor(getResources().getColor(R.color.shelf_msg_highlight));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy, so bus events reach this activity only between
        // onCreate and onDestroy.
        BusProvider.getInstance().register(this);

        setContentView(R.layout.task_center_layout);
        setActionBarTitle("福利中心");
        // Must follow setContentView because the injector looks the views up in the inflated
        // layout. The listener calls on iv_sign and mTaskretry below depend on it.
        ButterKnife.inject(this);
        // These views are looked up directly rather than injected, and are valid only after
        // setContentView.
        signOpenText = (TextView) findViewById(R.id.tv_sign_open);
        signCloseText = (TextView) findViewById(R.id.tv_sign_close);

        findViewById(R.id.tv_sign_day1);
        signDay2Text = (TextView) findViewById(R.id.tv_sign_day2);
        signDay3Text = (TextView) findViewById(R.id.tv_sign_day3);
        signDay4Text = (TextView) findViewById(R.id.tv_sign_day4);
        signDay5Text = (TextView) findViewById(R.id.tv_sign_day5);
        signDay6Text = (TextView) findViewById(R.id.tv_sign_day6);
        signDay7Text = (TextView) findViewById(R.id.tv_sign_day7);

        firstGiftText = (TextView) findViewById(R.id.tv_sign_first_gift);
        firstGiftImage = (ImageView) findViewById(R.id.iv_sign_first_gift);

        secondGiftImage = (ImageView) findViewById(R.id.iv_sign_second_gift);
        thirdGiftImage = (ImageView) findViewById(R.id.iv_sign_third_gift);
        fourthGiftImage = (ImageView) findViewById(R.id.iv_sign_fourth_gift);

        secondGiftText = (TextView) findViewById(R.id.tv_sign_second_gift);
        thirdGiftText = (TextView) findViewById(R.id.tv_sign_third_gift);
        fourthGiftText = (TextView) findViewById(R.id.tv_sign_fourth_gift);

        signContainer = (LinearLayout) findViewById(R.id.ll_sign_contain);
        signDay1Image = (ImageView) findViewById(R.id.iv_sign_day1);
        signDay2Image = (ImageView) findViewById(R.id.iv_sign_day2);
        signDay3Image = (ImageView) findViewById(R.id.iv_sign_day3);
        signDay4Image = (ImageView) findViewById(R.id.iv_sign_day4);
        signDay5Image = (ImageView) findViewById(R.id.iv_sign_day5);
        signDay6Image = (ImageView) findViewById(R.id.iv_sign_day6);
        signDay7Image = (ImageView) findViewById(R.id.iv_sign_day7);

        signBgLayout = (RelativeLayout) findViewById(R.id.rl_sign_bg);
        signedDayCountText = (TextView) findViewById(R.id.tv_has_sign_day);
        noSignText = (TextView) findViewById(R.id.tv_sign_nosign);
        hasSignText = (TextView) findViewById(R.id.tv_sign_hassign);
        // Every day image, the banner and both toggle texts share this activity as listener, and
        // onClick tells them apart by view id.
        iv_sign.setOnClickListener(this);
        mTaskretry.setOnClickListener(this);
        signCloseText.setOnClickListener(this);
        signOpenText.setOnClickListener(this);
        signDay1Image.setOnClickListener(this);
        signDay2Image.setOnClickListener(this);
        signDay3Image.setOnClickListener(this);
        signDay4Image.setOnClickListener(this);
        signDay6Image.setOnClickListener(this);
        signDay5Image.setOnClickListener(this);
        signDay7Image.setOnClickListener(this);
        signBgLayout.setOnClickListener(this);

        try {
            // The user fields stay null when there is no account or user. showTaskList then builds
            // the invite link without query parameters.
            needShowSign = getIntent().getBooleanExtra("needShowSign", false);
            if (UserSession.getAccount() != null) {
                User user = UserSession.getAccount().getUser();
                if (user != null) {
                    userId = user.getId();
                    userAvatar = user.getAvatar();
                    userNickname = user.getNickname();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Data is requested only when connected. Offline, the error page is shown instead of
            // the content, and this method never calls loadTaskData.
            if (PreferenceUtil.isNetworkConnected(this)) {
                mTaskretry.setVisibility(View.GONE);
                mTaskPageError.setVisibility(View.GONE);
                mTaskContent.setVisibility(View.VISIBLE);
                loadTaskDataSafely();
            } else {
                mTaskretry.setVisibility(View.VISIBLE);
                mTaskPageError.setVisibility(View.VISIBLE);
                mTaskContent.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsHelper.trackNewTaskCenterClick(this, "进入福利中心次数");
        AnalyticsHelper.trackNewTaskCenterOpen(this);
    }

    /**
     * 开始获取福利数据，并随后刷新页面。
     */
    final void loadTaskData() {
        // The list is cleared before both requests start, so the page is empty while it loads.
        try {
            // mContainer is null only before injection has run. The check keeps clearTaskList,
            // which calls removeAllViews on it, from throwing then.
            if (null != mContainer) {
                clearTaskList();
            }
            // If nobody is logged in, getAccount().getToken() fails here. The catch below swallows it,
            // leaving the page empty after the clear.
            new SignInfoTask(this, (byte) 0).start(UserSession.getAccount().getToken());
            // Both requests use the same token and start independently, and nothing in this method
            // orders their results.
            new WelfareFetchTask(this, (byte) 0).start(UserSession.getAccount().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearTaskList() {
        // Empties all seven lists and the container, so a following rebuild starts from nothing.
        allTasks.clear();
        rewardedNewbieTasks.clear();
        unrewardedNewbieTasks.clear();
        rewardedDailyTasks.clear();
        unrewardedDailyTasks.clear();
        rewardedActivityTasks.clear();
        unrewardedActivityTasks.clear();
        mContainer.removeAllViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, so the toast appears for request 2 whatever resultCode is,
        // including a cancel.
        if (requestCode == 2) {
            ToastUtil.show(this, "您已经完成这个任务");
        }
    }

    @Subscribe
    public void onTaskDoneEvent(ReloadEvent event) {
        try {
            // The event is not handled here. It is forwarded to taskDoneHandler as an empty
            // message with what = 0.
            taskDoneHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTaskDataSafely() {
        try {
            loadTaskData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Day images 2 to 7 pass indices 1 to 6 to showSignDialog, matching the indices used
            // by getSignDayView and signStates. Day 1 and the banner both sign today.
            switch (v.getId()) {
                case R.id.tv_sign_open:
                    signContainer.setVisibility(View.VISIBLE);
                    signOpenText.setVisibility(View.GONE);
                    break;
                case R.id.tv_sign_close:
                    signContainer.setVisibility(View.GONE);
                    signOpenText.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_sign_day1:
                    signToday();
                    break;
                case R.id.iv_sign_day2:
                    showSignDialog(1);
                    break;
                case R.id.iv_sign_day3:
                    showSignDialog(2);
                    break;
                case R.id.iv_sign_day4:
                    showSignDialog(3);
                    break;
                case R.id.iv_sign_day5:
                    showSignDialog(4);
                    break;
                case R.id.iv_sign_day6:
                    showSignDialog(5);
                    break;
                case R.id.iv_sign_day7:
                    showSignDialog(6);
                    break;
                case R.id.task_page_error_txt:
                    // Tapping the error text only asks the user to connect and does not retry the
                    // load.
                    ToastUtil.show(this, "请联网后再操作");
                    break;
                case R.id.rl_sign_bg:
                    signToday();

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 今日签到：未登录时跳转登录，否则提交签到请求。
     */
    final void signToday() {
        try {
            // When no one is logged in, a toast is shown and the login screen opens. A logged-in
            // user with no account object or no currentSignId gets no response at all.
            if (!UserSession.isLoggedIn()) {
                ToastUtil.show(this, "请登录后再操作");
                startActivity(AuthLoginActivity.buildIntent(this));
            } else if (UserSession.getAccount() != null && currentSignId != null) {
                // 签到按钮置灰，隐藏掉未签到的文本，显示已经签到之后的文本
                if (null != signBgLayout) {
                    // The banner switches to its signed look before the request is sent, and is
                    // made unclickable so it cannot send a second sign.
                    signBgLayout.setBackgroundResource(R.drawable.user_signed_tag_bg);
                    signBgLayout.setClickable(false);
                    hasSignText.setVisibility(View.VISIBLE);
                    noSignText.setVisibility(View.GONE);
                }

                String token = UserSession.getAccount().getToken();

                // The token and currentSignId are passed together as one array to the sign task.
                new UserSignTask(this, (byte) 0).start(new String[] { token, currentSignId });
                signDay1Image.setImageResource(R.drawable.ic_sign_green);
                signDay1Image.setClickable(false);
                // The screen is updated without waiting for the result. The count shows signedDays
                // + 1 while the field itself stays unchanged, so with signedDays = 6 the text
                // becomes "7".
                signedDayCountText.setText(signedDays + 1 + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);

    }

    /**
     * Maps indices 0 to 6 onto the seven day images in order, and any other index yields null.
     */
    private ImageView getSignDayView(int i) {
        if (i == 0) {
            return signDay1Image;
        } else if (i == 1) {
            return signDay2Image;
        } else if (i == 2) {
            return signDay3Image;
        } else if (i == 3) {
            return signDay4Image;
        } else if (i == 4) {
            return signDay5Image;
        } else if (i == 5) {
            return signDay6Image;
        } else if (i == 6) {
            return signDay7Image;
        }
        return null;
    }

    public static String formatMonthDay(long time) {

        // Formats in the default time zone and locale with the pattern yyyy-MM.dd, then returns
        // the part after the dash: the two-digit month, a dot and the two-digit day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM.dd");
        String str = sdf.format(new Date(time));
        String[] timeStr = str.split("-");
        if (timeStr != null)
            return timeStr[1];
        return str;

    }

    public static String formatFullDate(long time) {

        // Uses the same default time zone and locale as formatMonthDay, giving year, month and day
        // joined by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(new Date(time));

    }

    @Subscribe
    public void onPayFinish(PayFinishEvent event) {
        // Only success triggers a reload. On failure a toast is shown and the page stays as it is.
        if (event.isSuccess()) {
            ToastUtil.show(this, "补签成功，补签书券与10书币已入账");
            loadTaskData();
        } else {
            ToastUtil.show(this, "补签失败，请重新尝试");
        }
    }

    /**
     * i is a week-strip index, 1 to 6 when called from onClick, and is passed unchanged to the
     * confirm listener.
     */
    private void showSignDialog(int i) {
        try {
            View view = getLayoutInflater().inflate(R.layout.task_center_sign_layout, null);
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // requestFeature must run before the dialog's content is installed, which happens in
            // show, so it comes first. ColorDrawable(0) is fully transparent, so only the inflated
            // layout is visible.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();

            // The buttons are wired after show, and both listeners receive this same dialog
            // instance.
            view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new DialogCancelListener(this, dialog));
            view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new ResetSignConfirmListener(this, dialog, i));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
