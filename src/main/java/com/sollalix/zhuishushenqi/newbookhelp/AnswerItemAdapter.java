/*
 * Binds one answer per row of an answer list, filling the avatar, name, level, time, text, upvote
 * and comment widgets. Each bind creates new click listeners that hold the adapter and that row's
 * answer, so at click time they read context, sortType and answerCount from the adapter's fields.
 * The indices used in bindData are positions in the array returned by getViewIds, so the two must
 * change together.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;

public final class AnswerItemAdapter extends ItemViewAdapter
{
  /**
   * Answer total handed to the detail screen by the comment and row listeners; it is fixed at
   * construction.
   */
  int answerCount;
  Context context;
  /**
   * Sort key of the list; the click listeners compare it with "trend" and "newest" to pick an
   * analytics label.
   */
  String sortType;

  public AnswerItemAdapter(LayoutInflater paramLayoutInflater, String paramString, int paramInt)
  {
    super(paramLayoutInflater, R.layout.newbookhelp_answer_detail_item);
    // Taken from the inflater and used later by the listeners to start activities and show toasts.
    this.context = paramLayoutInflater.getContext();
    this.sortType = paramString;
    this.answerCount = paramInt;
  }

  protected final void bindData(int paramInt, Object paramObject)
  {
    NewBookHelpAnswers.AnswersBean localAnswersBean = (NewBookHelpAnswers.AnswersBean)paramObject;
    // The avatar URL joins the API image base, the author's avatar path and the "-avatars" suffix;
    // R.drawable.avatar_default is passed with it as the default image.
    String str1 = ApiClient.IMG_BASE_URL + localAnswersBean.getAuthor().getAvatar() + "-avatars";
    CircularSmartImageView localCircularSmartImageView = getItemView(0, CircularSmartImageView.class);
    localCircularSmartImageView.setImageUrl(str1, R.drawable.avatar_default);
    localCircularSmartImageView.setOnClickListener(new AnswerAuthorClickListener(this, localAnswersBean));
    setText(1, localAnswersBean.getAuthor().getNickname());
    setText(2, "LV. " + localAnswersBean.getAuthor().getLv());
    setText(3, TimeUtil.formatTime(TimeUtil.parseDate(localAnswersBean.getCreated())));
    String str2 = android.support.design.widget.bm.i(localAnswersBean.getContent());
    // The same processed content goes to two text views, index 4 and index 10, which differ only
    // in the third setLinkifyText flag.
    getItemView(4, LinkifyTextView.class).setLinkifyText(str2, false, false);
    getItemView(10, LinkifyTextView.class).setLinkifyText(str2, false, true);
    CheckBox localCheckBox = getItemView(6, CheckBox.class);
    TextView localTextView1 = getItemView(7, TextView.class);
    localTextView1.setText(String.format("%s 人", android.support.design.widget.bm.d(localAnswersBean.getUpvoteCount())));
    // An answer the user has already upvoted shows a checked, disabled box so it cannot be upvoted
    // again. Both branches set all three properties, so no state from an earlier bind of this view
    // carries over.
    if (localAnswersBean.isIsUpvote())
    {
      localCheckBox.setChecked(true);
      localCheckBox.setEnabled(false);
      localCheckBox.setClickable(false);
    }
    else
    {
      localCheckBox.setChecked(false);
      localCheckBox.setEnabled(true);
      localCheckBox.setClickable(true);
    }
    // The listener receives the checkbox and the count view directly, so it can update them
    // without another bind.
    localCheckBox.setOnClickListener(new AnswerUpvoteClickListener(this, localCheckBox, localTextView1, localAnswersBean));
    TextView localTextView2 = getItemView(8, TextView.class);
    localTextView2.setText("" + localAnswersBean.getCommentCount());
    localTextView2.setOnClickListener(new AnswerCommentClickListener(this, localAnswersBean));
    getItemView(9, LinearLayout.class).setOnClickListener(new AnswerLayoutClickListener(this, localAnswersBean));
  }

  protected final int[] getViewIds()
  {
    // Eleven slots; index 5 (prise_view) is listed here but bindData never reads it.
    int[] arrayOfInt = new int[11];
    arrayOfInt[0] = R.id.answer_author_avator;
    arrayOfInt[1] = R.id.answer_author_name;
    arrayOfInt[2] = R.id.answer_author_level;
    arrayOfInt[3] = R.id.update_time;
    arrayOfInt[4] = R.id.answer_desc;
    arrayOfInt[5] = R.id.prise_view;
    arrayOfInt[6] = R.id.prise;
    arrayOfInt[7] = R.id.prise_count;
    arrayOfInt[8] = R.id.comment;
    arrayOfInt[9] = R.id.newbookhelp_answer_item;
    arrayOfInt[10] = R.id.answer_desc_2;
    return arrayOfInt;
  }
}
