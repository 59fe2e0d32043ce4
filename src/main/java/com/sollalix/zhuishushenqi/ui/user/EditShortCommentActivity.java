/*
 * Writes or edits the short comment on the book given by the book_id extra. onCreate wires the
 * rating bar and a text watcher, then starts EditShortCommentEditTask with the token and book id.
 * The loaded rating and text return through showRating. The bar's post action goes to
 * EditShortCommentCallbackListener. confirmPost shows a dialog whose post button carries the
 * session token.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * Writes or edits the user's short comment on a book: a star rating with its label and up to 300
 * characters. The user's earlier comment, if any, is loaded first.
 */
public class EditShortCommentActivity extends BaseActivity {
    EditText contentEdit;
    TextView countText;
    TextView ratingLabel;
    String bookId;
    int rating;
    String content;
    private RatingBar ratingBar;

    public static Intent createIntent(Context context, String bookId) {
        return new Intent(context, EditShortCommentActivity.class).putExtra("book_id", bookId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_short_comment);
        initActionBar(getString(R.string.edit_short_comment_title), getString(R.string.edit_short_comment_post),
                new EditShortCommentCallbackListener(this));
        bookId = getIntent().getStringExtra("book_id");
        contentEdit = (EditText) findViewById(R.id.short_comment_content);
        countText = (TextView) findViewById(R.id.short_comment_count);
        ratingLabel = (TextView) findViewById(R.id.short_comment_rating_label);
        ratingBar = (RatingBar) findViewById(R.id.short_comment_rating);
        final EditShortCommentRatingListener ratingListener = new EditShortCommentRatingListener(this);
        ratingBar.setOnRatingBarChangeListener((bar, value, fromUser) -> {
            // The bar's float is truncated to a whole star count, so 3.5 is stored as 3, while the
            // listener still receives the raw value.
            rating = (int) value;
            ratingListener.onRatingChanged(value);
        });
        contentEdit.addTextChangedListener(new EditShortCommentTextWatcher(this));
        new EditShortCommentEditTask(this, (byte) 0).start(new String[] { UserSession.getToken(), bookId });
    }

    /** Shows the loaded rating and text; 0 and null for a new comment. */
    final void showRating(int rating, String content) {
        // setRating also fires the bar's change listener, so a loaded rating updates the rating
        // field and the label text too.
        ratingBar.setRating(rating);
        // A null content leaves the field as it is, so a new comment starts empty.
        if (content != null) {
            contentEdit.setText(content);
        }
    }

    /** Asks before posting; the post is sent with the user's token. */
    static void confirmPost(EditShortCommentActivity activity, EditText edit) {
        // The token is read when the dialog is built, not when the post button is pressed.
        new AlertDialog.Builder(activity).setMessage(R.string.edit_short_comment_confirm)
                .setPositiveButton(R.string.edit_short_comment_post,
                        new EditShortCommentPostConfirmListener(activity, UserSession.getToken()))
                .setNegativeButton(android.R.string.cancel, new EditShortCommentCancelListener(activity))
                .show();
    }
}
