/*
 * Collects a book-help post and sends it. The picture button and 发布 both require a signed-in user.
 * A picked picture is copied into the cache and handed to UploadPictureTask. publish checks the
 * title and the text before calling PostHelper.submitPost and closing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes a book-help post on a book's board (extra "book_id"): a title and a text into which
 * pictures picked from the device are uploaded and inserted. 发布 sends it in the background.
 */
public class AddBookHelpActivity extends BaseActivity {
    /**
     * Request code that links the picker started in onCreate to onActivityResult.
     */
    private static final int PICK_PICTURE = 1;

    /** The board the post and its pictures go to: the book's id. */
    String content;
    PictureEditText pictureEditor;
    InputMethodManager inputMethodManager;
    private EditText titleInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_help);
        initActionBar(getString(R.string.book_help_post_title), getString(R.string.post_publish), this::publish);
        content = getIntent().getStringExtra("book_id");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleInput = (EditText) findViewById(R.id.book_help_post_title);
        pictureEditor = (PictureEditText) findViewById(R.id.book_help_post_content);
        findViewById(R.id.book_help_post_picture).setOnClickListener(view -> {
            if (signedIn()) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
            }
        });
    }

    private boolean signedIn() {
        // Sign-in is only started here. The status is read again right after, so a user who is not
        // yet signed in gets false and the caller does nothing.
        if (!UserSession.isLoggedIn()) {
            AuthLoginActivity.start(this);
        }
        return UserSession.isLoggedIn();
    }

    /** The picked picture is copied to the cache, then uploaded; the upload inserts it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker and a result without a URI are ignored.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Every pick writes to the same cache file, replacing the previous copy.
        File file = new File(getCacheDir(), "post_picture");
        // try-with-resources closes the stream; a failed read or copy shows a notice and skips the
        // upload.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            ToastUtil.show(this, "上传失败");
            return;
        }
        // decodeFile returns null when it cannot read the file as an image; the bitmap is passed
        // on as it is.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        new UploadPictureTask(this, this, getString(R.string.book_help_post_uploading), file, bitmap,
                uri.getLastPathSegment()).start();
    }

    private void publish() {
        String title = titleInput.getText().toString().trim();
        String text = pictureEditor.getText().toString().trim();
        // Both fields are trimmed first, so input made only of whitespace counts as empty.
        if (title.isEmpty() || text.isEmpty()) {
            ToastUtil.show(this, R.string.post_empty);
        } else if (signedIn()) {
            // The notice and finish follow the call directly; its outcome is not checked here.
            PostHelper.submitPost(content, title, text);
            ToastUtil.show(this, R.string.book_help_post_sent);
            finish();
        }
    }
}
