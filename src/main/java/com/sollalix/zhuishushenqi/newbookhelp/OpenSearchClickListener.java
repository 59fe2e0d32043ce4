/*
 * Click handler for the first-page activity that opens NewBookHelpSearchActivity with no extras
 * and records no analytics, unlike SearchPage2ClickListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener {
   private NewBookHelpFirstPageActivity activity;

   OpenSearchClickListener(NewBookHelpFirstPageActivity paramNewBookHelpFirstPageActivity) {
      this.activity = paramNewBookHelpFirstPageActivity;
   }

   public final void onClick(View paramView) {
      Intent intent = new Intent(this.activity, NewBookHelpSearchActivity.class);
      this.activity.startActivity(intent);
   }
}
