package com.sollalix.zhuishushenqi.ui.post;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * Writes a post on a game's board (extra "post_game_id"). 发布 or the keyboard's action asks
 * before posting; leaving with text asks before dropping it.
 */
public class AddGamePostActivity extends BaseActivity {
    EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_game_post);
        final GamePostKeyboardCallback callback = new GamePostKeyboardCallback(this);
        initActionBar(getString(R.string.game_post_title), getString(R.string.post_publish), callback);
        contentInput = (EditText) findViewById(R.id.game_post_content);
        contentInput.setOnEditorActionListener((view, actionId, event) -> {
            callback.perform();
            return true;
        });
    }

    /** A post needs a signed-in user and some text; otherwise sign-in opens or a notice shows. */
    static boolean canPost(AddGamePostActivity activity) {
        if (!UserSession.isLoggedIn()) {
            AuthLoginActivity.start(activity);
            return false;
        }
        if (activity.contentInput.getText().toString().trim().isEmpty()) {
            new AlertDialog.Builder(activity).setMessage(R.string.post_empty)
                    .setPositiveButton(android.R.string.ok, new DismissDialogListener(activity)).show();
            return false;
        }
        return true;
    }

    /** Asks before posting; the post is sent with the user's token. */
    static void post(AddGamePostActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.post_confirm)
                .setPositiveButton(R.string.post_publish, null)
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(activity)).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PostGameClickListener(activity, dialog, UserSession.getToken()));
    }

    @Override
    public void onBackPressed() {
        if (contentInput.getText().toString().trim().isEmpty()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.post_leave)
                .setPositiveButton(android.R.string.ok, new FinishActivityListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this)).show();
    }
}
