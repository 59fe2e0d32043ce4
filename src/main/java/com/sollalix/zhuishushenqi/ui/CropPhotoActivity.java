/*
 * Crops a chosen photo into a small avatar. onCreate loads the image from the intent's data Uri,
 * shrinks very large ones and hands the bitmap to the CropView. saveCroppedPhoto later takes the
 * crop, writes it as a PNG to the Uri in the "output" extra and finishes with a result. The caller
 * therefore has to supply both a data Uri and an "output" file Uri.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.view.CropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropPhotoActivity extends BaseActivity
{
  /**
   * Assigned in onCreate and read by saveCroppedPhoto, so saving cannot happen before onCreate has
   * run.
   */
  CropView cropView;

  // Writes the cropped image (at most 200x200) to the "output" Uri and returns to the caller
  static void saveCroppedPhoto(CropPhotoActivity activity)
  {
    Bitmap croppedBitmap = activity.cropView.getCroppedBitmap();
    // Only crops larger than 200 on some side are scaled, and they go straight to 200x200 without
    // keeping the aspect ratio. For example, 400x300 becomes 200x200, while 150x120 is kept as is.
    Bitmap photo = croppedBitmap != null && croppedBitmap.getHeight() > 0
        && (croppedBitmap.getHeight() > 200 || croppedBitmap.getWidth() > 200)
        ? Bitmap.createScaledBitmap(croppedBitmap, 200, 200, false) : croppedBitmap;
    Uri localUri = (Uri)activity.getIntent().getParcelableExtra("output");
    // The output Uri is used as a plain file path, so the file is written directly rather than
    // through a content resolver.
    File localFile = new File(localUri.getPath());
    try (FileOutputStream localFileOutputStream = new FileOutputStream(localFile))
    {
      photo.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      activity.setResult(RESULT_CANCELED);
      activity.finish();
      return;
    }
    // The launching intent is returned as the result data, so the caller gets its own extras back,
    // including the output Uri.
    activity.setResult(RESULT_OK, activity.getIntent());
    activity.finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_crop_photo);
    initActionBar("截取头像", "使用", new CropActionListener(this));
    Uri localUri = getIntent().getData();
    Bitmap localBitmap = null;
    // Decode errors and OutOfMemoryError are only logged. In that case localBitmap stays null, the
    // resize step skips it, and the CropView receives null.
    try (InputStream localInputStream = getContentResolver().openInputStream(localUri))
    {
      localBitmap = BitmapFactory.decodeStream(localInputStream);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localOutOfMemoryError.printStackTrace();
    }
    // Downscale large images so that the longer side is 2048 px
    if ((localBitmap != null) && ((localBitmap.getHeight() >= 2048) || (localBitmap.getWidth() >= 2048)))
    {
      float f1 = localBitmap.getWidth();
      float f2 = localBitmap.getHeight();
      if (f1 > f2)
        localBitmap = Bitmap.createScaledBitmap(localBitmap, 2048, (int)(f2 / f1 * 2048.0F), false);
      else
        localBitmap = Bitmap.createScaledBitmap(localBitmap, (int)(f1 / f2 * 2048.0F), 2048, false);
    }
    this.cropView = ((CropView)findViewById(R.id.crop));
    this.cropView.setImageBitmap(localBitmap);
  }
}
