/*
 * Reloads the first page of questions for NewBookHelpFragment, replacing the whole list. It sends
 * the token and tab parameter with a null cursor and a limit of 10, and stores the response's next
 * cursor in tagName. fragment.refreshListener is attached as the last-item listener only when a
 * full page with a cursor arrives. Failure or an empty result shows the empty state instead of a
 * toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;

import java.util.Iterator;

final class QuestionsRefreshTask extends BaseAsyncTask {
    private NewBookHelpFragment fragment;

    private QuestionsRefreshTask(NewBookHelpFragment newbookhelpfragment) {
        fragment = newbookhelpfragment;
    }

    @Override
    protected final Object doInBackground(Object[] as) {
        return loadQuestions((String[]) as);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        NewBookHelpQuestonBean newbookhelpqueston = (NewBookHelpQuestonBean)obj;
        super.onPostExecute(newbookhelpqueston);
        if (fragment.getActivity() == null) {
            return;
        }
        // Called ahead of the isCancelled check, so the list is shown for cancelled tasks too.
        NewBookHelpFragment.showList(fragment);
        if (!isCancelled()) {
            if (newbookhelpqueston != null && newbookhelpqueston.isOk() && newbookhelpqueston.getQuestions() != null) {
                // The list is cleared only after a valid response, so a failed refresh leaves the
                // old rows in questions.
                fragment.questions.clear();
                fragment.tagName = newbookhelpqueston.getNext();
                int j = newbookhelpqueston.getQuestions().size();
                if (j > 0) {
                    for (Iterator iterator = newbookhelpqueston.getQuestions().iterator(); iterator.hasNext();) {
                        NewBookHelpQuestonBean.QuestionsBean questionsbean = (NewBookHelpQuestonBean.QuestionsBean) iterator.next();
                        fragment.questions.add(questionsbean);
                    }

                    fragment.adapter.setItems(fragment.questions);
                    // For example, 10 questions with a non-empty next cursor enable loading more;
                    // 7 questions, or 10 with no cursor, disable it.
                    if (j < 10) {
                        fragment.listView.setOnLastItemVisibleListener(null);
                    } else if (TextUtils.isEmpty(fragment.tagName)) {
                        fragment.listView.setOnLastItemVisibleListener(null);
                    }else {
                        fragment.listView.setOnLastItemVisibleListener(fragment.refreshListener);
                    }
                } else {
                    NewBookHelpFragment.showEmpty(fragment);
                }
            } else {
                NewBookHelpFragment.showEmpty(fragment);
            }
        }
    }

    private static NewBookHelpQuestonBean loadQuestions(String[] args) {
        NewBookHelpQuestonBean questions;
        try {
            ApiClient.getInstance();
            questions = ApiClient.getApi().getQuestions(args[0], args[1], null, 10);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return questions;
    }

    QuestionsRefreshTask(NewBookHelpFragment newbookhelpfragment, byte unused) {
        this(newbookhelpfragment);
    }
}
