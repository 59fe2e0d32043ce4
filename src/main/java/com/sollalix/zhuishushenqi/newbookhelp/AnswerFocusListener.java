/*
 * Shows or hides the activity's book container as the answer input gains or loses focus, working
 * directly on the activity's input method manager, container and input view fields.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtils;

final class AnswerFocusListener
    implements android.view.View.OnFocusChangeListener
{
    private AddAnswerActivity activity;

    AnswerFocusListener(AddAnswerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
		if (flag)
		{
			LogUtils.debug("Morgan", "\u83B7\u53D6\u7126\u70B9\u300B\u300B\u300B\u300B\u300B\u300B");
			// On gaining focus the container becomes VISIBLE (0) only while the input method is
			// active. Losing focus always hides the keyboard and sets the container to GONE (8).
			if (activity.inputMethodManager.isActive())
			{
				activity.bookContainer.setVisibility(0);
			}
		} else
		{
			LogUtils.debug("Morgan", "\u5931\u53BB\u7126\u70B9\u300B\u300B\u300B\u300B\u300B\u300B");
			activity.inputMethodManager.hideSoftInputFromWindow(activity.answerInput.getWindowToken(), 0);
			activity.bookContainer.setVisibility(8);
		}
    }
}
