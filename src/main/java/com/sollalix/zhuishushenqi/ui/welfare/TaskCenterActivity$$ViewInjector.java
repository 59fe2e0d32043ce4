package com.sollalix.zhuishushenqi.ui.welfare;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.spriteapp.fasterreader.R;

public class TaskCenterActivity$$ViewInjector implements butterknife.ButterKnife.Injector<TaskCenterActivity>
{
    public void inject(Finder finder, TaskCenterActivity target, Object source)
    {
        // findRequiredView throws if a view id is missing from the layout, so every id here must
        // exist in task_center_layout.
        target.mContainer = ((LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field \'mContainer\'"));
        target.iv_sign = ((ImageView) finder.findRequiredView(source, R.id.iv_sign, "field \'iv_sign\'"));
        target.mTaskPageError = ((LinearLayout) finder.findRequiredView(source, R.id.task_page_error, "field \'mTaskPageError\'"));
        target.mTaskContent = ((LinearLayout) finder.findRequiredView(source, R.id.task_content, "field \'mTaskContent\'"));
        target.mTaskretry = ((TextView) finder.findRequiredView(source, R.id.task_page_error_txt, "field \'mTaskretry\'"));
    }
    
    /**
     * Nulls the same five fields that inject sets.
     */
    public void reset(TaskCenterActivity target)
    {
        target.mContainer = null;
        target.iv_sign = null;
        target.mTaskPageError = null;
        target.mTaskContent = null;
        target.mTaskretry = null;
    }
}
