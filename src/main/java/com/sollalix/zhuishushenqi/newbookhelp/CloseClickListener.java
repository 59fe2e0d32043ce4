package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

//------------------------------------------------------------------
//   读书问答第一级页面
//------------------------------------------------------------------

final class CloseClickListener implements View.OnClickListener {
   private NewBookHelpFirstPageActivity activity;

   CloseClickListener(NewBookHelpFirstPageActivity paramNewBookHelpFirstPageActivity) {
      this.activity = paramNewBookHelpFirstPageActivity;
   }

   /**
    * Closes the first-level page. Nothing is saved or released here.
    */
   public final void onClick(View paramView) {
      this.activity.finish();
   }
}
