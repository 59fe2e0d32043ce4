/*
 * Fetches the next page of questions for NewBookHelpFragment and appends it to the list;
 * PullUpListener starts it with the token, tab parameter and tagName cursor. Paging is controlled
 * by attaching or removing fragment.refreshListener as the list's last-item-visible listener. This
 * way the end of the list triggers another load only while more pages remain.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Iterator;

final class QuestionsLoadTask extends
        BaseAsyncTask {
    private NewBookHelpFragment fragment;

    private QuestionsLoadTask(NewBookHelpFragment newbookhelpfragment) {
        this.fragment = newbookhelpfragment;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return loadQuestions((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        NewBookHelpQuestonBean response = (NewBookHelpQuestonBean)obj;
        super.onPostExecute(response);
        if (fragment.getActivity() == null) {
            return;
        }
        // showList runs before the cancellation check, so even a cancelled task leaves the list
        // visible.
        NewBookHelpFragment.showList(fragment);
        if (!isCancelled()) {
            if (response != null && response.isOk()) {
                fragment.tagName = response.getNext();
                int questionCount = response.getQuestions() == null ? 0 : response.getQuestions().size();
                if (questionCount > 0) {
                    for (Iterator iterator = response.getQuestions().iterator(); iterator.hasNext();) {
                        NewBookHelpQuestonBean.QuestionsBean questionsbean = (NewBookHelpQuestonBean.QuestionsBean) iterator.next();
                        fragment.questions.add(questionsbean);
                    }

                    fragment.adapter.setItems(fragment.questions);
                    // Fewer than 10 results or an empty next cursor removes the listener. A full
                    // page with a cursor attaches it again.
                    if (questionCount < 10 || TextUtils.isEmpty(fragment.tagName)) {
                        fragment.listView.setOnLastItemVisibleListener(null);
                        return;
                    }
                    fragment.listView.setOnLastItemVisibleListener(fragment.refreshListener);
                    return;
                }
                // A successful response with no questions also removes the listener. A failed one
                // only shows a toast and leaves the listener as it was.
                fragment.listView.setOnLastItemVisibleListener(null);
            } else {
                ToastUtil.show(fragment.getActivity(), "\u52A0\u8F7D\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u6216\u91CD\u8BD5");
            }
        }
    }

    QuestionsLoadTask(NewBookHelpFragment newbookhelpfragment, byte unused)
    {
        this(newbookhelpfragment);
    }

    private static NewBookHelpQuestonBean loadQuestions(String[] args)
    {
        NewBookHelpQuestonBean questions = null;
        try {
            ApiClient.getInstance();
            questions = ApiClient.getApi().getQuestions(args[0], args[1], args[2], 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return questions;
    }
}
