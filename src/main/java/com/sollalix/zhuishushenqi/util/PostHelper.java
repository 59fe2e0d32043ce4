package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

/** Actions on community posts, answers and comments started from a screen. */
public class PostHelper {
    private final Activity activity;

    public PostHelper(Activity activity) {
        this.activity = activity;
    }

    /** Reports the post, answer or comment with this id; the outcome is shown as a toast. */
    public void report(String id) {
        new ReportTask(activity).start(UserSession.getToken(), id);
    }

    // The submissions below run in the background; their outcome is not shown.

    /** A post with a title on a board (a book's id or a block), as the signed-in user. */
    public static void submitPost(String boardId, String title, String content) {
        new PostRequestThread(boardId, title, content).start();
    }

    /** Feedback to a block ("android-feedback"); needs no sign-in. */
    public static void submitFeedback(String blockId, String title, String content) {
        new FeedbackThread(blockId, title, content).start();
    }

    /** Puts a shared book on the shelf and tells the task centre to reload (source "launch" or the share task). */
    public static void shareBookPost(String bookId, String source) {
        new ShareBookPostThread(bookId, source).start();
    }

    private static final class ReportTask extends BaseAsyncTask<String, Void, Boolean> {
        private final Activity activity;

        ReportTask(Activity activity) {
            this.activity = activity;
        }

        // params: token, id
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                ApiClient.getApi().reportComment(params[0], params[1]);
                return Boolean.TRUE;
            } catch (IOException e) {
                return Boolean.FALSE;
            }
        }

        @Override
        protected void onPostExecute(Boolean reported) {
            if (activity.isFinishing()) {
                return;
            }
            ToastUtil.show(activity, reported ? "举报成功" : "举报失败，请检查网络或稍后再试");
        }
    }
}
