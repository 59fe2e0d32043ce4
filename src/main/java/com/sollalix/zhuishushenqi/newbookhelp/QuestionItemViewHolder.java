/*
 * Caches the three text views of a suggested-question row so that reused rows skip findViewById;
 * the constructor arguments are ignored.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.TextView;

final class QuestionItemViewHolder {
    TextView answerCountView;
    TextView attentionCountView;
    TextView titleView;

    private QuestionItemViewHolder(AddQuestionActivity addQuestionActivity) {
    }

    QuestionItemViewHolder(AddQuestionActivity addQuestionActivity, byte b) {
        this(addQuestionActivity);
    }
}
