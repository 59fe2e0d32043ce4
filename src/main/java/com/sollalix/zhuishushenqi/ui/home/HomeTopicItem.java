/*
 * A clickable home-screen row for one topic. The constructor inflates list_item_home_topic_item,
 * binds the views, loads the icon, fills in the text and picks between a normal look and a locked
 * look. The locked look is used only for the 女生密语 topic when girlSecretLocked is true, and it sets
 * the locked flag. A TopicClickListener passes each tap to handleClick, which uses that flag and
 * the stored intent to show a toast, open the login screen, or call com.umeng.a.b.a and start the
 * intent.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

public class HomeTopicItem extends LinearLayout {
    @InjectView(R.id.iv_topic_icon)
    ImageView mTopicIcon;
    @InjectView(R.id.tv_topic_title)
    TextView mTopicTitle;
    @InjectView(R.id.tv_topic_content)
    TextView mTopicContent;
    @InjectView(R.id.tv_topic_girl_lock)
    TextView mTopicGrilTvLock;
    @InjectView(R.id.iv_topic_girl_lock)
    ImageView mTopicGrilIvLock;
    @InjectView(R.id.tv_topic_girl_lock_title)
    TextView mTopicGrilLockTitle;
    @InjectView(R.id.tv_topic_update_time)
    TextView mTopicUpdateTime;
    @InjectView(R.id.ll_topic_content)
    LinearLayout mLLTopicContent;
    /**
     * Set only in the full constructor. TopicClickListener reads it at click time so handleClick
     * can keep the stored intent from starting.
     */
    boolean locked = false;
    /**
     * The activity target started by handleClick on unlocked taps.
     */
    private Intent intent;


    /**
     * This constructor inflates no layout and injects no views, so every view field stays null and
     * no click listener is set.
     */
    public HomeTopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopicItem(final Activity activity, String iconUrl, final String topicName, String topicContent, final String updateTime, boolean girlSecretLocked, Intent intent) {
        super(activity);
        this.intent = intent;
        // Inflating with this as the root adds the layout's children to this LinearLayout.
        // ButterKnife.inject on the next line needs them to be present to find them by id.
        LayoutInflater.from(activity).inflate(R.layout.list_item_home_topic_item, this);
        ButterKnife.inject(this);
        // Any exception during image loading or view setup is printed and swallowed, which can
        // leave the row partly filled.
        try {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                    .build();
            ImageLoader.getInstance().init(config);
            ImageLoader.getInstance().displayImage(iconUrl, mTopicIcon);
            // With topicName 女生密语 and girlSecretLocked true, the update time and content are
            // hidden and the three lock views are shown. The same name with false, or any other
            // name, takes the else branch.
            if ("女生密语".equals(topicName) && girlSecretLocked) {
                mTopicUpdateTime.setVisibility(GONE);
                mLLTopicContent.setVisibility(GONE);
                mTopicGrilTvLock.setVisibility(VISIBLE);
                mTopicGrilIvLock.setVisibility(VISIBLE);
                mTopicGrilLockTitle.setVisibility(VISIBLE);
                locked = true;
            } else {
                mTopicUpdateTime.setVisibility(VISIBLE);
                mLLTopicContent.setVisibility(VISIBLE);
                mTopicGrilTvLock.setVisibility(GONE);
                mTopicGrilIvLock.setVisibility(GONE);
                mTopicGrilLockTitle.setVisibility(GONE);
            }

            // The text is set in both branches, including on views that may be hidden.
            mTopicTitle.setText(topicName);
            mTopicContent.setText(topicContent);
            mTopicUpdateTime.setText(updateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached outside the try, so the row still responds to taps even if setup threw.
        setOnClickListener(new TopicClickListener(this, activity, topicName));
    }

    /**
     * Keeps the item, activity and topic name so a tap can forward them to handleClick.
     */
    private class TopicClickListener implements OnClickListener {
        private HomeTopicItem homeTopicItem;
        private Activity activity;
        private String topicName;

        public TopicClickListener(HomeTopicItem homeTopicItem, Activity activity, String topicName) {
            this.homeTopicItem = homeTopicItem;
            this.activity = activity;
            this.topicName = topicName;
        }

        @Override
        public void onClick(View v) {
            homeTopicItem.handleClick(activity, homeTopicItem.locked, topicName);

        }
    }

    /**
     * Locked: a logged-in user gets a toast and stays on this screen, while a user who is not
     * logged in is sent to AuthLoginActivity. Unlocked: com.umeng.a.b.a is called with the key
     * new_home_topic_click and the topic name, and then the stored intent starts.
     */
    protected final void handleClick(Activity activity, boolean locked, String topicName) {
        if (locked) {
            if (UserSession.isLoggedIn()) {
                ToastUtil.show(activity, "都说不要偷看了╮(╯_╰)╭");
            } else {
                activity.startActivity(AuthLoginActivity.buildIntent(activity));
            }
        } else {
            if ("女生密语".equals(topicName)) {
                if (UserSession.isLoggedIn() || "女生密语".equals(topicName)) {
                    com.umeng.a.b.a(activity, "new_home_topic_click", topicName);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(AuthLoginActivity.buildIntent(activity));
                }
            } else {
                com.umeng.a.b.a(activity, "new_home_topic_click", topicName);
                activity.startActivity(intent);
            }
        }
    }

}
