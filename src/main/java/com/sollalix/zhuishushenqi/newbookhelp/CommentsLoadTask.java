/*
 * Fetches one page of comments for the answer-detail activity and appends it to the activity's
 * accumulated list. On success it keeps the value returned by getNext in the activity's category
 * field. It treats a page shorter than 20 as the last one and removes the footer and the
 * end-of-list trigger. On failure it detaches the trigger, shows a retry prompt and a toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.AnswerCommentList;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

final class CommentsLoadTask extends BaseAsyncTask {
   private NewBookHelpAnswerDetailActivity activity;

   private CommentsLoadTask(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity) {
      this.activity = paramNewBookHelpAnswerDetailActivity;
   }

   /**
    * Ignores its byte argument and delegates to the private constructor.
    */
   CommentsLoadTask(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity, byte paramByte) {
      this(paramNewBookHelpAnswerDetailActivity);
   }

   protected final Object doInBackground(Object[] paramVarArgs) {
      return loadComments((String[])paramVarArgs);
   }

   protected final void onPostExecute(Object paramAnswerCommentList) {
      super.onPostExecute((AnswerCommentList)paramAnswerCommentList);
      if(paramAnswerCommentList != null && ((AnswerCommentList)paramAnswerCommentList).isOk()) {
         this.activity.category = ((AnswerCommentList)paramAnswerCommentList).getNext();
         // The trigger is re-attached before the size check, so a short page can remove it again a
         // few lines below.
         this.activity.listView.setOnLastItemListener(this.activity.scrollListener);
         this.activity.loadingView.setVisibility(View.GONE);
         List commentList = Arrays.asList(((AnswerCommentList)paramAnswerCommentList).getComments());
         this.activity.comments.addAll(commentList);
         // The adapter receives the whole accumulated list, not just this page.
         this.activity.commentAdapter.setItems(this.activity.comments);
         // A full page, for example 20 items, keeps the footer and trigger for another load; 13
         // items means no more pages.
         if(commentList.size() < 20) {
            this.activity.listView.removeFooterView(this.activity.loadingView);
            this.activity.listView.setOnLastItemListener(null);
         }

      } else {
         // Detaching the trigger stops scrolling to the end from firing more requests until a
         // retry re-attaches it.
         this.activity.listView.setOnLastItemListener(null);
         this.activity.showLoadCommentsPrompt();
         ToastUtil.show(this.activity, "加载失败，请检查网络或者稍后再试");
      }
   }

   private AnswerCommentList loadComments(String ... paramVarArgs) {
      try {
         // Needs three strings, passed in order; any exception, including a short array, is caught
         // and returns null, which leads to the failure branch.
         AnswerCommentList localAnswerCommentList = ApiClient.getApi().getAnswerComments(paramVarArgs[0], paramVarArgs[1], paramVarArgs[2]);
         return localAnswerCommentList;
      } catch (Exception localException) {
         localException.printStackTrace();
         return null;
      }
   }
}
