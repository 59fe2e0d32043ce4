/*
 * Image view that shows its pictures with rounded corners. Images loaded by URL go through a
 * RoundedBitmapDisplayer built from cornerRadius. Local files set by Uri are decoded and rounded
 * by a helper before display.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sollalix.zhuishushenqi.R;

public class CornerImageView extends SmartImageView
{
  /**
   * Corner radius in pixels, set once by a constructor and read each time createDisplayer builds a
   * displayer.
   */
  private int cornerRadius;

  public CornerImageView(Context paramContext)
  {
    super(paramContext);
    this.cornerRadius = PreferenceUtil.dpToPx(paramContext, 2);
  }

  public CornerImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.CornerSmartImageView);
    // Reads the first attribute the layout supplies through getIndex(0). getDimension turns dp or
    // sp units into pixels and the cast truncates. The fallback is 2 pixels here, not the 2 dp
    // used by the one-argument constructor.
    this.cornerRadius = ((int)localTypedArray.getDimension(localTypedArray.getIndex(0), 2.0F));
    localTypedArray.recycle();
  }

  @Override
  protected BitmapDisplayer createDisplayer()
  {
    return new RoundedBitmapDisplayer(this.cornerRadius);
  }

  @Override
  public void setImageUrl(String paramString, int paramInt)
  {
    super.setImageUrl(paramString, paramInt);
  }

  @Override
  public void setImageURI(Uri paramUri)
  {
    // The image loader is bypassed: the Uri's path is decoded directly as a file on the calling
    // thread, then rounded.
    setImageBitmap(PreferenceUtil.roundCorners(BitmapFactory.decodeFile(paramUri.getPath())));
  }

}
