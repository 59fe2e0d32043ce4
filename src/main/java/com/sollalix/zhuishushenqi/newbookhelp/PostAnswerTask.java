/*
 * Posts a book answer in the background, then on the main thread shows a toast. On failure the
 * activity stays open; on success a PostAnswerEvent goes out on the shared bus and
 * AddAnswerActivity finishes. The start arguments must hold at least four strings, passed in order
 * to postBookAnswer.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostAnswerEvent;
import com.sollalix.zhuishushenqi.model.PostQuestionResult;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class PostAnswerTask extends ActivityTask
{
  private AddAnswerActivity activity;

  /**
   * The int argument is ignored; the progress text is always the post_book_answer string.
   */
  public PostAnswerTask(AddAnswerActivity paramAddAnswerActivity, Activity paramActivity, int paramInt)
  {
    super(paramActivity, R.string.post_book_answer);
    this.activity = paramAddAnswerActivity;
  }

  @Override
  public final Object runInBackground(Object[] paramArrayOfObject)
  {
    return postAnswer((String[])paramArrayOfObject);
  }

  @Override
  public final void onPostExecute(Object paramObject)
  {
    PostQuestionResult localPostQuestionResult = (PostQuestionResult)paramObject;
    // A null result, which is what an IOException produces, and a result that is not ok both get
    // the same failure toast and leave the activity open.
    if ((localPostQuestionResult == null) || (!localPostQuestionResult.isOk()))
    {
      ToastUtil.show(this.activity, "网络异常,请检查网络链接");
      return;
    }
    ToastUtil.show(this.activity, "发布成功");
    BusProvider.getInstance().post(new PostAnswerEvent());
    this.activity.finish();
  }

  /**
   * Only IOException is caught; fewer than four arguments fails with an index error before any
   * request is made.
   */
  private static PostQuestionResult postAnswer(String... paramVarArgs)
  {
    PostQuestionResult localPostQuestionResult;
    try
    {
      ApiClient.init();
      localPostQuestionResult = ApiClient.getApi().postBookAnswer(paramVarArgs[0], paramVarArgs[1], paramVarArgs[2], paramVarArgs[3]);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localPostQuestionResult = null;
    }
    return localPostQuestionResult;
  }
}
