/*
 * Screen for redeeming codes. Both entry rows open a bottom-sheet dialog with a code field, and
 * the dialog's enter button sends the code, with the signed-in user's token and id, to
 * ExchangeTicketTask. The activity handles clicks for the rows and for the dialog's controls
 * itself. It stays registered on the event bus from onCreate to onDestroy.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.user.ExchangeTicketTask;
import com.sollalix.zhuishushenqi.ui.user.PayAccountTextWatcher;
import com.sollalix.zhuishushenqi.util.UserSession;

public class UserConvertActivity extends BaseActivity
  implements View.OnClickListener
{
  private TextView closeView;
  private EditText codeInput;
  public ImageView enterButton;
  public com.cocosw.bottomsheet.a_2 dialog;
  public TextView errorView;
  /**
   * The same watcher instance is attached to the code field of every dialog this screen builds.
   */
  private TextWatcher textWatcher = new PayAccountTextWatcher(this);

  /**
   * Each call inflates a new dialog view and overwrites the view fields, so they refer to the
   * latest dialog.
   */
  private void showConvertDialog()
  {
    View view = View.inflate(this, R.layout.convert_dialog, null);
    this.closeView = ((TextView)view.findViewById(R.id.tv_convert_close));
    this.errorView = ((TextView)view.findViewById(R.id.tv_convert_error));
    this.codeInput = ((EditText)view.findViewById(R.id.et_convert_code));
    this.enterButton = ((ImageView)view.findViewById(R.id.iv_convert_enter));
    this.codeInput.addTextChangedListener(this.textWatcher);
    this.closeView.setOnClickListener(this);
    this.enterButton.setOnClickListener(this);
    this.dialog = new com.cocosw.bottomsheet.g(this).a(view).b();
    this.dialog.show();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registration here is paired with unregistration in onDestroy, tying the bus subscription to
    // the activity's lifetime.
    BusProvider.getInstance().register(this);
    setContentView(R.layout.activity_user_convert);
    setActionBarTitle("兑换中心");
    findViewById(R.id.rl_convert_coin).setOnClickListener(this);
    findViewById(R.id.rl_convert_task).setOnClickListener(this);
  }

  protected void onDestroy()
  {
    BusProvider.getInstance().unregister(this);
    super.onDestroy();
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    // Both entry rows open the same dialog.
    case R.id.rl_convert_task:
      showConvertDialog();
      return;
    case R.id.rl_convert_coin:
      showConvertDialog();
      return;
    case R.id.iv_convert_enter:
      // String.valueOf never returns null, so only a missing account stops the request; an empty
      // code is still sent.
      String code = String.valueOf(this.codeInput.getText());
      Account account = UserSession.getAccount();
      if ((account == null) || (code == null))
        return;
      // Parameters go in the order token, user id, code, then the platform tag; the activity is
      // passed as both of the first two arguments.
      new ExchangeTicketTask(this, this, "兑换中...").start(new String[] { account.getToken(), account.getUser().getId(), code, "Android" });
      return;
    // The close control falls out of the switch to dismiss the dialog, while every other case
    // returns before that.
    case R.id.tv_convert_close:
    }
    this.dialog.dismiss();
  }
}
