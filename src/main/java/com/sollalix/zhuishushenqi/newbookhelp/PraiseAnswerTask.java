/*
 * Sends an upvote for an answer in the background and reports the outcome on the answer-detail
 * activity with a toast. On success it also updates the praise count label.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.Toast;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail.AnswerBean;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class PraiseAnswerTask extends BaseAsyncTask {
   private NewBookHelpAnswerDetailActivity activity;
   private AnswerBean answer;

   protected final Object doInBackground(Object[] paramVarArgs) {
      return requestPraise((String[])paramVarArgs);
   }

   protected final void onPostExecute(Object paramAnswerCommentList) {
      super.onPostExecute((PriseAnswerResult)paramAnswerCommentList);
      if(paramAnswerCommentList != null && ((PriseAnswerResult)paramAnswerCommentList).isOk()) {
         Toast.makeText(this.activity, "点赞成功", Toast.LENGTH_SHORT).show();
         // The new count is computed locally from the captured answer, not read from the server.
         // For example, an upvote count of 41 displays bm.d(42). The answer's own count is not
         // changed, so another success would still show 42.
         this.activity.praiseCount.setText(android.support.design.widget.bm.d(this.answer.getUpvoteCount() + 1));
      } else {
         Toast.makeText(this.activity, "点赞失败", Toast.LENGTH_SHORT).show();
      }
   }

   public PraiseAnswerTask(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity, AnswerBean paramAnswersBean) {
      this.activity = paramNewBookHelpAnswerDetailActivity;
      this.answer = paramAnswersBean;
   }

   /**
    * Needs two strings, passed in order to praiseAnswer; only IOException is turned into null and
    * a failure toast.
    */
   private static PriseAnswerResult requestPraise(String ... paramVarArgs) {
      try {
         ApiClient.getInstance();
         PriseAnswerResult localPriseAnswerResult = ApiClient.getApi().praiseAnswer(paramVarArgs[0], paramVarArgs[1]);
         return localPriseAnswerResult;
      } catch (IOException localIOException) {
         localIOException.printStackTrace();
         return null;
      }
   }
}
