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

    // book help
    /** A comment on an answer; a null text only opens the comment input. Shown at once when taken. */
    public void replyToAnswer(String answerId, String text) {
        if (text == null) {
            ((com.sollalix.zhuishushenqi.ui.post.AbsPostActivity) activity).focusCommentInput();
            return;
        }
        if (!UserSession.isLoggedIn()) {
            ToastUtil.show(activity, "请登录后再操作");
            activity.startActivity(com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity.buildIntent(activity));
            return;
        }
        com.sollalix.zhuishushenqi.model.PostComment replyTo = ((com.sollalix.zhuishushenqi.ui.post.AbsPostActivity) activity).replyComment;
        new ReplyTask(activity).start(UserSession.getToken(), answerId, text, replyTo == null ? "0" : String.valueOf(replyTo.getFloor()));
    }

    /** Upvotes the answer as the signed-in user; the outcome is shown as a toast. */
    public void sendAnswerAction(String token, String answerId) {
        new UpvoteTask(activity).start(answerId, token);
    }

    private static final class ReplyTask extends BaseAsyncTask<String, Void, Boolean> {
        private final Activity activity;

        ReplyTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                return ApiClient.getApi().replyAnswer(params[0], params[1], params[2], Integer.parseInt(params[3])).isOk();
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                ((com.sollalix.zhuishushenqi.ui.post.AbsPostActivity) activity).onCommentSent();
            } else {
                ToastUtil.show(activity, "评论失败");
            }
        }
    }

    private static final class UpvoteTask extends BaseAsyncTask<String, Void, Boolean> {
        private final Activity activity;

        UpvoteTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                return ApiClient.getApi().praiseAnswer(params[0], params[1]).isOk();
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            ToastUtil.show(activity, ok ? "点赞成功" : "点赞失败");
        }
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
