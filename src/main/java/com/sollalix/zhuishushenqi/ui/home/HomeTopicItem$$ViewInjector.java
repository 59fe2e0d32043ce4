/*
 * ButterKnife injector for HomeTopicItem. inject looks up each of the item's eight annotated views
 * by id through the Finder and stores it in the matching field. reset sets the same fields back to
 * null. ButterKnife.inject in HomeTopicItem's constructor leads here, so the field list must match
 * the @InjectView fields there.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.spriteapp.fasterreader.R;

public class HomeTopicItem$$ViewInjector
{
    /**
     * findRequiredView fails when an id is absent from the source, naming the quoted field in its
     * message. Every listed view must therefore already exist in the inflated layout when this
     * runs.
     */
    public static void inject(ButterKnife.Finder finder, final HomeTopicItem target, Object source)
    {
        target.mTopicIcon = (ImageView) finder.findRequiredView(source, R.id.iv_topic_icon, "field 'mTopicIcon'");
        target.mTopicTitle = (TextView) finder.findRequiredView(source, R.id.tv_topic_title, "field 'mTopicTitle'");
        target.mTopicContent = (TextView) finder.findRequiredView(source, R.id.tv_topic_content, "field 'mTopicContent'");
        target.mTopicGrilTvLock = (TextView) finder.findRequiredView(source, R.id.tv_topic_girl_lock, "field 'mTopicGrilTvLock'");
        target.mTopicGrilIvLock = (ImageView) finder.findRequiredView(source, R.id.iv_topic_girl_lock, "field 'mTopicGrilIvLock'");
        target.mTopicGrilLockTitle = (TextView) finder.findRequiredView(source, R.id.tv_topic_girl_lock_title, "field 'mTopicGrilLockTitle'");
        target.mTopicUpdateTime = (TextView) finder.findRequiredView(source, R.id.tv_topic_update_time, "field 'mTopicUpdateTime'");
        target.mLLTopicContent = (LinearLayout) finder.findRequiredView(source, R.id.ll_topic_content, "field 'mLLTopicContent'");
    }

    /**
     * Drops every view reference that inject set, one line per field, so the two methods must stay
     * in step.
     */
    public static void reset(HomeTopicItem target)
    {
        target.mTopicIcon = null;
        target.mTopicTitle = null;
        target.mTopicContent = null;
        target.mTopicGrilTvLock = null;
        target.mTopicGrilIvLock = null;
        target.mTopicGrilLockTitle = null;
        target.mTopicUpdateTime = null;
        target.mLLTopicContent = null;
    }
}
