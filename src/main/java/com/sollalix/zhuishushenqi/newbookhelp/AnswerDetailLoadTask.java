/*
 * Loads one answer's detail in the background and hands it to NewBookHelpAnswerDetailActivity. The
 * result is stored on the activity and bound to its views, and then comment loading starts. Any
 * exception in the request becomes a null result, which leads to the error view.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

final class AnswerDetailLoadTask extends BaseAsyncTask {
   private NewBookHelpAnswerDetailActivity activity;

   private AnswerDetailLoadTask(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity) {
      this.activity = paramNewBookHelpAnswerDetailActivity;
   }

   /**
    * Ignores its byte argument and delegates to the private constructor.
    */
   AnswerDetailLoadTask(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity, byte paramByte) {
      this(paramNewBookHelpAnswerDetailActivity);
   }

   protected final Object doInBackground(Object[] paramVarArgs) {
      // The arguments must be a String[], or the cast fails before the request's try block is
      // reached.
      return loadDetail((String[])paramVarArgs);
   }

   protected final void onPostExecute(Object paramNewbookHelpAnswerDetail) {
      super.onPostExecute((NewbookHelpAnswerDetail)paramNewbookHelpAnswerDetail);
      // A response with no answer counts as a failure, just like a null response, and shows the
      // error view without the bottom bar.
      if(paramNewbookHelpAnswerDetail != null && ((NewbookHelpAnswerDetail)paramNewbookHelpAnswerDetail).getAnswer() != null) {
         this.activity.showPostContent();
         // The answer is stored on the activity before bindAnswer and requestComments run, and the
         // same object is also passed to bindAnswer.
         this.activity.answer = ((NewbookHelpAnswerDetail)paramNewbookHelpAnswerDetail).getAnswer();
         this.activity.bindAnswer(this.activity.answer);
         // Zero passes this check, so an answer with a comment count of 0 still triggers a comment
         // request; only a negative count skips it.
         if(this.activity.answer.getCommentCount() >= 0) {
            this.activity.requestComments();
         }

      } else {
         this.activity.showPostError();
      }
   }

   private NewbookHelpAnswerDetail loadDetail(String ... paramVarArgs) {
      try {
         // Needs at least two strings, given in order to getAnswerDetail; with fewer, the index
         // error is caught below and yields null, so the error view is shown.
         NewbookHelpAnswerDetail localNewbookHelpAnswerDetail = ApiClient.getApi().getAnswerDetail(paramVarArgs[0], paramVarArgs[1]);
         return localNewbookHelpAnswerDetail;
      } catch (Exception localException) {
         localException.printStackTrace();
         return null;
      }
   }
}
