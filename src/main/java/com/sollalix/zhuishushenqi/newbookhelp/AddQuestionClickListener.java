/*
 * Click handler for the first-page activity that opens AddQuestionActivity with a plain explicit
 * intent, carrying no extras, so the question form starts empty.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

final class AddQuestionClickListener implements View.OnClickListener {
   private NewBookHelpFirstPageActivity activity;

   AddQuestionClickListener(NewBookHelpFirstPageActivity paramNewBookHelpFirstPageActivity) {
      this.activity = paramNewBookHelpFirstPageActivity;
   }

   public final void onClick(View paramView) {
      Intent intent = new Intent(this.activity, AddQuestionActivity.class);
      this.activity.startActivity(intent);
   }
}
