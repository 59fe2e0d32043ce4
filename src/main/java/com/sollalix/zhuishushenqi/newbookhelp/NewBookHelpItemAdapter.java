/*
 * Binds one question bean to a list row: the title, the best answer with its author line and
 * upvote box, the follow count and box, and a link to the remaining answers. The click listeners
 * each row creates carry this adapter, so they read its context and type. The numeric view indexes
 * match positions in the getViewIds array: for example, 8 is answer_view, 11 is other_answers and
 * 14 is content2.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.support.design.widget.bm;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;

public final class NewBookHelpItemAdapter extends ItemViewAdapter
{
    /**
     * Taken from the inflater; the row listeners use it to start activities, show toasts and log
     * analytics.
     */
    Context context;

    /**
     * Set at construction; AnswerClickListener maps 0, 1 and 3 to distinct analytics labels.
     */
    int type;

    @Override
    protected final void bindData(int i, Object obj)
    {
        NewBookHelpQuestonBean.QuestionsBean question = (NewBookHelpQuestonBean.QuestionsBean)obj;
        setText(0, question.getTitle());
        NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean bestanswerbean = question.getBestAnswer();
        // Fetched before the branch because both the no-answer branch and the answer-count check
        // below set its visibility.
        TextView otherAnswersView = getItemView(11, TextView.class);
        TextView upvoteCountView;
        CheckBox checkbox;
        LinkifyTextView linkifytextview;
        LinkifyTextView fullContentView;
        // With a best answer, the author, content and upvote views (1, 2, 5) are shown and the
        // add-answer view (8) is hidden. Without one it is the reverse, and view 8 gets an
        // AddAnswerClickListener.
        if (bestanswerbean != null)
        {
            setGone(1, false);
            setGone(2, false);
            setGone(5, false);
            setGone(8, true);
            // The author line is filled only when the best answer has an author; answer text,
            // upvote count and upvote box are always bound.
            if (bestanswerbean.getAuthor() != null) {
                setText(1, (new StringBuilder()).append(bestanswerbean.getAuthor().getNickname()).append(" \u56DE\u7B54\u4E86\u95EE\u9898").toString());
            } else {
                setText(1, "");
            }
            // The converted content is set twice: into the short content view, where a tap opens
            // the answer detail, and into the second content view with the last flag true.
            String answerContent = bm.i(bestanswerbean.getContent());
            linkifytextview = getItemView(2, LinkifyTextView.class);
            linkifytextview.setLinkifyText(answerContent, false, false);
            linkifytextview.setOnClickListener(new AnswerClickListener(this, bestanswerbean, question));
            fullContentView = getItemView(14, LinkifyTextView.class);
            fullContentView.setLinkifyText(answerContent, false, true);
            upvoteCountView = getItemView(4, TextView.class);
            upvoteCountView.setText(String.format("%s \u4EBA", bm.d(bestanswerbean.getUpvoteCount())));
            checkbox = getItemView(3, CheckBox.class);
            // An answer the user already upvoted shows a checked, disabled box so it cannot be
            // upvoted again. Otherwise the box is unchecked and clickable.
            if (bestanswerbean.isIsUpvote())
            {
                checkbox.setChecked(true);
                checkbox.setEnabled(false);
                checkbox.setClickable(false);
            } else
            {
                checkbox.setChecked(false);
                checkbox.setEnabled(true);
                checkbox.setClickable(true);
            }
            checkbox.setOnClickListener(new UpvoteClickListener(this, checkbox, upvoteCountView, bestanswerbean));
        }
        else
        {
            setGone(1, true);
            setGone(2, true);
            setGone(5, true);
            setGone(8, false);
            getItemView(8, LinearLayout.class).setOnClickListener(new AddAnswerClickListener(this, question));
            // Hidden here, but the answer-count check below shows it again when the question has
            // more than one answer.
            otherAnswersView.setVisibility(View.GONE);
        }
        TextView followCountView = getItemView(10, TextView.class);
        followCountView.setText(String.format("%s \u4EBA\u5173\u6CE8\u95EE\u9898", bm.d(question.getFollowCount())));
        CheckBox followBox = getItemView(9, CheckBox.class);
        followBox.setChecked(question.isIsFollow());
        followBox.setOnClickListener(new FollowCheckListener(this, followBox, followCountView, question));
        // The best answer is one of the total, so the label counts the rest. An answer count of 4
        // shows 3 others; with 1 or 0 the view stays hidden.
        if (question.getAnswerCount() > 1)
        {
            otherAnswersView.setVisibility(View.VISIBLE);
            otherAnswersView.setText(String.format("\u5176\u4ED6 %s \u4E2A\u56DE\u7B54", bm.d(question.getAnswerCount() - 1)));
        } else
        {
            otherAnswersView.setVisibility(View.GONE);
        }
        otherAnswersView.setOnClickListener(new QuestionDetailJumpListener(this, question));
        getItemView(13, LinearLayout.class).setOnClickListener(new QuestionDetailJumpListenerAlt(this, question));
        return;
    }

    @Override
    protected final int[] getViewIds()
    {
        return (new int[] {
            R.id.title, R.id.author, R.id.content, R.id.prise, R.id.prise_count, R.id.prise_view, R.id.answer, R.id.answer_count, R.id.answer_view, R.id.attention, 
                R.id.attention_count, R.id.other_answers, R.id.attention_view, R.id.item, R.id.content2
        });
    }

    public NewBookHelpItemAdapter(LayoutInflater layoutinflater, int i)
    {
        super(layoutinflater, R.layout.newbookhelp_item);
        context = layoutinflater.getContext();
        type = i;
    }
}
