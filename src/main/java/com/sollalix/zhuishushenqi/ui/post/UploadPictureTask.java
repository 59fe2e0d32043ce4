/*
 * Uploads an image file for AddBookHelpActivity in the background. On success it inserts the
 * bitmap, with the url the server returns, into the activity's pictureEditor. runInBackground
 * calls uploadPicture, which sends the account token, the file, the activity's content and the
 * description through ApiClient. onPostExecute then picks one of three toasts. ownerActivity and
 * message go to ActivityTask, while activity is the instance whose fields are read and written.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UpLoadPicture;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.File;
import java.io.IOException;

final class UploadPictureTask extends ActivityTask
{
  private AddBookHelpActivity activity;
  private Bitmap bitmap;
  private String description;
  private File imageFile;

  public UploadPictureTask(AddBookHelpActivity activity, AddBookHelpActivity ownerActivity, String message, File imageFile, Bitmap bitmap, String description)
  {
    super(ownerActivity, message);
    this.activity = activity;
    this.imageFile = imageFile;
    this.bitmap = bitmap;
    this.description = description;
  }

  /**
   * An IOException yields null, which onPostExecute reports with the generic failure toast.
   */
  private UpLoadPicture uploadPicture()
  {
    try
    {
      UpLoadPicture picture = ApiClient.getInstance().uploadPicture(UserSession.getAccount().getToken(), this.imageFile, this.activity.content, this.description);
      return picture;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public final Object runInBackground(Object[] params)
  {
    return uploadPicture();
  }

  @Override
  public final void onPostExecute(Object result)
  {
    UpLoadPicture picture = (UpLoadPicture)result;
    // Success needs a non-null result whose isOk is true. Otherwise a non-null result with code
    // LV_NOT_ENOUGH gets the level toast, and every other case gets the failure toast.
    if ((picture != null) && (picture.isOk()))
    {
      String url = picture.getUrl();
      this.activity.pictureEditor.insertPicture(this.bitmap, url);
      ToastUtil.show(this.activity, "图片上传成功");
      // The keyboard is reopened on pictureEditor after the insert. Flag 2 is the
      // InputMethodManager SHOW_FORCED value.
      this.activity.inputMethodManager.showSoftInput(this.activity.pictureEditor, 2);
    }
    else if ((picture != null) && (picture.getCode().equals("LV_NOT_ENOUGH")))
      ToastUtil.show(this.activity, "亲,你的等级不够哦~~");
    else
      ToastUtil.show(this.activity, "上传失败");
  }
}
