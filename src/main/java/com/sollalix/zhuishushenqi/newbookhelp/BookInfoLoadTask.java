/*
 * Fetches one book's details in the background for the id given as the first start argument. On
 * the main thread it copies cover, title, author, follower count, word count and retention ratio
 * into an AddBookItem. It returns that item to the caller as the activity result under the
 * "bookItem" extra and finishes AddBookActivity. The stored bookId goes into the result while the
 * request uses the first vararg, so callers must pass the same id to both.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Intent;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.AddBookItem;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.task.ActivityTask;

import java.io.IOException;

final class BookInfoLoadTask extends ActivityTask
{
  private AddBookActivity activity;
  private String bookId;

  /**
   * The int argument is not used; the progress message is always the get_book_info string.
   */
  public BookInfoLoadTask(AddBookActivity paramAddBookActivity, Activity paramActivity, int paramInt, String paramString)
  {
    super(paramActivity, R.string.get_book_info);
    this.activity = paramAddBookActivity;
    this.bookId = paramString;
  }

  @Override
  public final Object runInBackground(Object[] paramArrayOfObject)
  {
    return loadBookInfo((String[])paramArrayOfObject);
  }

  @Override
  public final void onPostExecute(Object paramObject)
  {
    BookInfo localBookInfo = (BookInfo)paramObject;
    // When the activity is already finishing or the request returned null, nothing is done, so no
    // result is set and the activity stays as it is.
    if ((!this.activity.isFinishing()) && (localBookInfo != null))
    {
      try
      {
        AddBookItem localAddBookItem = new AddBookItem();
        localAddBookItem.setCover(localBookInfo.getCover());
        String str = ApiClient.IMG_BASE_URL + localBookInfo.getCover();
        // The cover is also shown in the activity's preview view, with the default cover until the
        // image loads.
        this.activity.testCover.setImageUrl(str + "-coverl", R.drawable.cover_default);
        localAddBookItem.setBookId(this.bookId);
        localAddBookItem.setTitle(localBookInfo.getTitle());
        localAddBookItem.setAuthor(localBookInfo.getAuthor());
        localAddBookItem.setLateFollower(localBookInfo.getLatelyFollower());
        localAddBookItem.setWordCount(localBookInfo.getWordCount());
        localAddBookItem.setRetentionRatio(localBookInfo.getRetentionRatio());
        Intent localIntent = new Intent();
        localIntent.putExtra("bookItem", localAddBookItem);
        this.activity.setResult(88, localIntent);
        this.activity.finish();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }

  /**
   * Turns an IOException into null, which onPostExecute then skips; only IOException is caught
   * here.
   */
  private static BookInfo loadBookInfo(String... paramVarArgs)
  {
    BookInfo localBookInfo;
    try
    {
      ApiClient.init();
      localBookInfo = ApiClient.getApi().getBookInfo(paramVarArgs[0]);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localBookInfo = null;
    }
    return localBookInfo;
  }
}
