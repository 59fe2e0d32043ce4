/*
 * Loads the first page of questions for NewBookHelpFragment2 and replaces the fragment's question
 * list with it. The request sends the token and tab parameter with a null cursor and a limit of
 * 10. The response's next cursor is stored in tagName, and loaded records whether more pages may
 * follow; StickHeaderScrollListener checks loaded before loading more. Any exception in the
 * request yields null, which shows the empty state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;

import java.util.Iterator;

final class QuestionsInitialTask extends BaseAsyncTask
{
    private NewBookHelpFragment2 fragment;

    private QuestionsInitialTask(NewBookHelpFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] args)
    {
        return loadQuestions((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        NewBookHelpQuestonBean newbookhelpqueston = (NewBookHelpQuestonBean)obj;
        super.onPostExecute(newbookhelpqueston);
        // Returns before touching any view once the fragment is no longer attached to an activity.
        if (fragment.getActivity() == null)
        {
            return;
        }
        // The BusEvent is posted and the loading views hidden even for a cancelled task; only the
        // list update depends on isCancelled.
        BusProvider.getInstance().post(new BusEvent());
        fragment.loadingFooter.setVisibility(8);
        fragment.loadingView.setVisibility(8);
        if (!isCancelled())
        {
            if (newbookhelpqueston != null && newbookhelpqueston.isOk() && newbookhelpqueston.getQuestions() != null)
            {
                fragment.questions.clear();
                fragment.tagName = newbookhelpqueston.getNext();
                int i = newbookhelpqueston.getQuestions().size();
                if (i > 0)
                {
                    for (Iterator iterator = newbookhelpqueston.getQuestions().iterator(); iterator.hasNext(); fragment.questions.add((NewBookHelpQuestonBean.QuestionsBean)iterator.next())) { }
                    fragment.adapter.setItems(fragment.questions);
                    // A page shorter than 10 or an empty next cursor marks the end. For example, 9
                    // results leave loaded false, while 10 results with a cursor set it true.
                    if (i < 10)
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
                    NewBookHelpFragment2.showEmpty(fragment);
                }
            } else
            {
                NewBookHelpFragment2.showEmpty(fragment);
            }
        }
    }

    private static NewBookHelpQuestonBean loadQuestions(String[] strings)
    {
        NewBookHelpQuestonBean newbookhelpqueston = null;
        try
        {
            ApiClient.getInstance();
            newbookhelpqueston = ApiClient.getApi().getQuestions(strings[0], strings[1], null, 10);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return newbookhelpqueston;
    }

    QuestionsInitialTask(NewBookHelpFragment2 fragment, byte unused)
    {
        this(fragment);
    }
}
