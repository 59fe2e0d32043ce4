/*
 * Dialog button handler that only dismisses the dialog it belongs to, leaving the activity open.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  CancelDialogListener(AddGamePostActivity activity)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
