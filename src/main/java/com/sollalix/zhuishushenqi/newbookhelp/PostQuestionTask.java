/*
 * Posts a new question in the background and reports the outcome on ChooseQuestionTags. The four
 * string parameters go straight to the API call in order. An ok response finishes the screen and
 * broadcasts a PostQuestionEvent on the event bus; any other outcome shows a toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionEvent;
import com.sollalix.zhuishushenqi.model.PostQuestionResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class PostQuestionTask extends BaseAsyncTask {
    private ChooseQuestionTags tags;

    private PostQuestionTask(ChooseQuestionTags chooseQuestionTags) {
        this.tags = chooseQuestionTags;
    }

    PostQuestionTask(ChooseQuestionTags chooseQuestionTags, byte b) {
        this(chooseQuestionTags);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Callers must pass at least four strings. Fewer throws an index error, which the
        // IOException catch does not handle.
        return postQuestion((String[]) objArr);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        PostQuestionResult postQuestionResult = (PostQuestionResult) obj;
        super.onPostExecute(postQuestionResult);
        if (postQuestionResult != null) {
            if (postQuestionResult.isOk()) {
                this.tags.finish();
                BusProvider.getInstance().post(new PostQuestionEvent());
                ToastUtil.show(this.tags, "发布成功");
                return;
            }
            // A response that is not ok shows its code. A null result, which comes from an
            // IOException, shows a generic failure toast.
            ToastUtil.show(this.tags, postQuestionResult.getCode());
            return;
        }
        ToastUtil.show(this.tags, "发布失败");
    }

    private static PostQuestionResult postQuestion(String... strArr) {
        try {
            ApiClient.getInstance();
            return ApiClient.getApi().postQuestion(strArr[0], strArr[1], strArr[2], strArr[3]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
