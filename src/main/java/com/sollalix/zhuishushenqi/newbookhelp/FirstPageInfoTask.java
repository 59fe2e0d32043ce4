/*
 * Fetches the question-and-answer home header in the background and fills the activity's intro,
 * question-count and answer-count text views. Each count is passed through bm.c and then given a
 * fixed suffix. If the result is null or not ok, nothing is updated and the views keep their
 * current text.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpFirstBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class FirstPageInfoTask extends BaseAsyncTask {
   private NewBookHelpFirstPageActivity activity;

   private FirstPageInfoTask(NewBookHelpFirstPageActivity paramNewBookHelpFirstPageActivity) {
      this.activity = paramNewBookHelpFirstPageActivity;
   }

   FirstPageInfoTask(NewBookHelpFirstPageActivity paramNewBookHelpFirstPageActivity, byte paramByte) {
      this(paramNewBookHelpFirstPageActivity);
   }

   protected final Object doInBackground(Object[] paramVarArgs) {
      // The task's arguments are ignored; the request takes no parameters.
      return loadFirstPage();
   }

   protected final void onPostExecute(Object paramNewBookHelpFirstBean) {
      super.onPostExecute((NewBookHelpFirstBean)paramNewBookHelpFirstBean);
      if(paramNewBookHelpFirstBean != null && ((NewBookHelpFirstBean)paramNewBookHelpFirstBean).isOk()) {
         String intro = ((NewBookHelpFirstBean)paramNewBookHelpFirstBean).getInfo().getIntro();
         int questionCount = ((NewBookHelpFirstBean)paramNewBookHelpFirstBean).getInfo().getQuestionCount();
         int answerCount = ((NewBookHelpFirstBean)paramNewBookHelpFirstBean).getInfo().getAnswerCount();
         this.activity.shortIntroText.setText(intro);
         this.activity.questionCountText.setText(android.support.design.widget.bm.c(questionCount) + "提问");
         this.activity.answerCountText.setText(android.support.design.widget.bm.c(answerCount) + "回答");
      }

   }

   /**
    * Only IOException is caught and turned into null; any other exception thrown by the call is
    * not caught here.
    */
   private static NewBookHelpFirstBean loadFirstPage() {
      try {
         // The return value of getInstance is discarded; the API is reached through getApi on the
         // next line.
         ApiClient.getInstance();
         NewBookHelpFirstBean bean = ApiClient.getApi().getFirstPageInfo();
         return bean;
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }
}
