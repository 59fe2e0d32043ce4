/*
 * Confirms the chosen question tags. For a logged-in user with at least one selected tag, it
 * stores the account token and the selected tag ids on the screen and then posts the question.
 * With no tag selected it shows a toast, and without a login it opens the login screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.ui.SingleActionCallback;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.Set;

final class ChooseTagsConfirmListener implements SingleActionCallback {
    private ChooseQuestionTags tags;

    ChooseTagsConfirmListener(ChooseQuestionTags chooseQuestionTags) {
        this.tags = chooseQuestionTags;
    }

    @Override
    public final void perform() {
        if (UserSession.isLoggedIn()) {
            this.tags.token = UserSession.getAccount().getToken();
            Set<Integer> selected = this.tags.tagsLayout.getSelectedList();
            // Selected positions index into tags. For example, positions {0, 2} store the ids of
            // the first and third tags, replacing any ids stored earlier.
            if (selected.size() > 0) {
                this.tags.selectedTags.clear();
                for (Integer intValue : selected) {
                    this.tags.selectedTags.add(((QuestionTag.Tag) this.tags.tags.get(intValue.intValue())).getId());
                }
                ChooseQuestionTags.postQuestion(this.tags);
                return;
            }
            ToastUtil.show(this.tags, "请至少选择一个标签");
            return;
        }
        this.tags.startActivity(AuthLoginActivity.buildIntent(this.tags));
    }
}
