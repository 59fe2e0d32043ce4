/*
 * Loads the available question tags in the background and binds them to the tag layout of
 * ChooseQuestionTags. fetchTags returns null on an IOException. onPostExecute replaces the
 * screen's tag list only for a non-null, ok response.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class LoadQuestionTagsTask extends BaseAsyncTask {
    /**
     * Package-visible so that QuestionTagAdapter can reach the screen and its layout when
     * inflating views.
     */
    final ChooseQuestionTags tags;

    private LoadQuestionTagsTask(ChooseQuestionTags chooseQuestionTags) {
        this.tags = chooseQuestionTags;
    }

    LoadQuestionTagsTask(ChooseQuestionTags chooseQuestionTags, byte b) {
        this(chooseQuestionTags);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchTags();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        QuestionTag questionTag = (QuestionTag) obj;
        super.onPostExecute(questionTag);
        if (questionTag != null && questionTag.isOk()) {
            this.tags.tags.clear();
            for (QuestionTag.Tag add : questionTag.getTagList()) {
                this.tags.tags.add(add);
            }
        }
        // After a failed load, any earlier tag list is kept and bound again. An empty list leaves
        // the layout without an adapter.
        if (this.tags.tags.size() > 0) {
            this.tags.tagsLayout.setAdapter(new QuestionTagAdapter(this, this.tags.tags));
        }
    }

    private static QuestionTag fetchTags() {
        try {
            ApiClient.getInstance();
            return ApiClient.getApi().getQuestionTags();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
