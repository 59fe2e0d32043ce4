/*
 * Fetches an answer's hot comments on a background thread and fills a child list with one text
 * line per comment. When there are none, the label is hidden. The layout must supply children with
 * the ids hot_comment_list and hot_comment_label.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.PostComment;

/** The most liked comments of an answer, above its comment list; hidden when there are none. */
public class AnswerHotCommentView extends LinearLayout {

    public AnswerHotCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHotComments(final String answerId, final String token) {
        new AsyncTask<Void, Void, AnswerCommentList>() {
            @Override
            protected AnswerCommentList doInBackground(Void... params) {
                try {
                    // Runs off the main thread; an IOException becomes null, which is handled the
                    // same as an empty result.
                    return ApiClient.getApi().getAnswerHotComments(answerId, token);
                } catch (java.io.IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(AnswerCommentList result) {
                // Looked up only after the request, so these child views must exist by the time it
                // finishes.
                LinearLayout list = (LinearLayout) findViewById(R.id.hot_comment_list);
                // Cleared first, so a repeated load does not stack comments, and a failed load
                // leaves the list empty.
                list.removeAllViews();
                if (result == null || !result.isOk() || result.getComments().length == 0) {
                    findViewById(R.id.hot_comment_label).setVisibility(View.GONE);
                    return;
                }
                findViewById(R.id.hot_comment_label).setVisibility(View.VISIBLE);
                for (PostComment comment : result.getComments()) {
                    TextView text = new TextView(getContext());
                    // The author's nickname, a full-width colon, then the comment text, e.g.
                    // "Reader：Great chapter".
                    text.setText(comment.getAuthor().getNickname() + "：" + comment.getContent());
                    list.addView(text);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
