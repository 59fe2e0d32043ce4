/*
 * Fetches the front page info off the main thread and writes the intro, question count and answer
 * count into the activity's text views. fetchFirstPageInfo returns null when the API call throws
 * an IOException. As a result, onPostExecute leaves the views untouched both on failure and when
 * the response is not ok.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.design.widget.bm;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpFirstBean;

import java.io.IOException;

final class FirstPageInfoTask2 extends BaseAsyncTask
{
    private NewBookHelpFirstPageActivity2 activity;

    private FirstPageInfoTask2(NewBookHelpFirstPageActivity2 activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] objects)
    {
        return fetchFirstPageInfo();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        NewBookHelpFirstBean newbookhelpfirstbean = (NewBookHelpFirstBean)obj;
        super.onPostExecute(newbookhelpfirstbean);
        if (newbookhelpfirstbean != null && newbookhelpfirstbean.isOk())
        {
            String intro = newbookhelpfirstbean.getInfo().getIntro();
            int qc = newbookhelpfirstbean.getInfo().getQuestionCount();
            int ac = newbookhelpfirstbean.getInfo().getAnswerCount();
            activity.shortIntro.setText(intro);
            // Each count goes through bm.e and gets a fixed suffix label before it is set on its
            // view.
            activity.questionCount.setText((new StringBuilder()).append(bm.e(qc)).append("\u63D0\u95EE").toString());
            activity.answerCount.setText((new StringBuilder()).append(bm.e(ac)).append("\u56DE\u7B54").toString());
        }
    }

    private static NewBookHelpFirstBean fetchFirstPageInfo()
    {
        NewBookHelpFirstBean news = null;
        try
        {
            ApiClient.getInstance();
            news = ApiClient.getApi().getFirstPageInfo();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return news;
    }

    /**
     * This package-visible constructor ignores its byte and forwards to the private one, so other
     * classes in the package can create the task.
     */
    FirstPageInfoTask2(NewBookHelpFirstPageActivity2 activity, byte unused)
    {
        this(activity);
    }
}
