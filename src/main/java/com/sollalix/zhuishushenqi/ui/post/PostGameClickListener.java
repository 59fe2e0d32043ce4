/*
 * Click handler that closes the confirming dialog and then starts publishing a game post through
 * PublishGamePostTask.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Dialog;
import android.view.View;

import com.spriteapp.fasterreader.R;

final class PostGameClickListener
  implements View.OnClickListener
{
  private AddGamePostActivity activity;
  private Dialog dialog;
  private String content;

  PostGameClickListener(AddGamePostActivity activity, Dialog dialog, String content)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.content = content;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    String gameId = this.activity.getIntent().getStringExtra("post_game_id");
    String text = this.activity.contentInput.getText().toString().trim();
    // The task receives three strings in this order: the content given to the constructor, the
    // game id from the post_game_id intent extra, and the trimmed text of contentInput.
    new PublishGamePostTask(this.activity, this.activity, R.string.post_publish_loading).start(new String[] { this.content, gameId, text });
  }
}
