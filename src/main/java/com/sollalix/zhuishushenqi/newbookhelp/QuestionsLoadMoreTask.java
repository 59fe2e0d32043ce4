/*
 * Fetches the next page of questions for NewBookHelpFragment2 and appends it to the fragment's
 * list. Its arguments are the token, the tab parameter and the tagName cursor, with a limit of 10.
 * StickHeaderScrollListener starts it and stores it in refreshTask, so no second one starts while
 * it runs. The response's next cursor replaces tagName, and loaded decides whether another page is
 * tried.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Iterator;

final class QuestionsLoadMoreTask extends BaseAsyncTask
{
    private NewBookHelpFragment2 fragment;

    private QuestionsLoadMoreTask(NewBookHelpFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] strings)
    {
        return loadQuestions((String[]) strings);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        NewBookHelpQuestonBean response = (NewBookHelpQuestonBean)obj;
        super.onPostExecute(response);
        if (fragment.getActivity() == null)
        {
            return;
        }
        fragment.loadingFooter.setVisibility(View.GONE);
        if (!isCancelled())
        {
            if (response != null && response.isOk())
            {
                fragment.tagName = response.getNext();
                // A null question list counts as zero; this sets loaded false without clearing the
                // rows already shown.
                int questionCount = response.getQuestions() == null ? 0 : response.getQuestions().size();
                if (questionCount > 0)
                {
                    for (Iterator iterator = response.getQuestions().iterator(); iterator.hasNext(); fragment.questions.add((NewBookHelpQuestonBean.QuestionsBean)iterator.next())) { }
                    fragment.adapter.setItems(fragment.questions);
                    // Same end-of-data rule as the first page: fewer than 10 results or no next
                    // cursor stops further loads.
                    if (questionCount < 10)
                    {
                        fragment.loaded = false;
                    } else
                    if (TextUtils.isEmpty(fragment.tagName))
                    {
                        fragment.loaded = false;
                    } else
                    {
                        fragment.loaded = true;
                    }
                } else
                {
                    fragment.loaded = false;
                }
            } else
            {
                // A null or not-ok response only shows a toast and leaves questions, tagName and
                // loaded as they were, so a later scroll can retry.
                ToastUtil.show(fragment.getActivity(), "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u6216\u91CD\u8BD5");
            }
        }
    }

    private static NewBookHelpQuestonBean loadQuestions(String[] strings)
    {
        NewBookHelpQuestonBean response = null;
        try
        {
            ApiClient.getInstance();
            response = ApiClient.getApi().getQuestions(strings[0], strings[1], strings[2], 10);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return response;
    }

    QuestionsLoadMoreTask(NewBookHelpFragment2 fragment, byte unused)
    {
        this(fragment);
    }
}
