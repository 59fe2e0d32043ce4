/*
 * Image view that darkens its image when the night theme preference is on. Each constructor picks
 * the mask colour once, and onDraw paints that colour over the image after the normal drawing.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.spriteapp.fasterreader.R;

public class MaskAbleImageView extends ImageView
{
  protected int maskColor;

  public MaskAbleImageView(Context paramContext)
  {
    super(paramContext);
    initMaskColor(paramContext);
  }

  public MaskAbleImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initMaskColor(paramContext);
  }

  public MaskAbleImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initMaskColor(paramContext);
  }

  // In night theme the image is tinted with a dark mask; -1 means no mask
  private void initMaskColor(Context paramContext)
  {
    // The preference is read only at construction, so switching the theme does not change views
    // that already exist.
    this.maskColor = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(paramContext, "customer_night_theme", false)
        ? getResources().getColor(R.color.drak_img_mask) : -1;
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // -1 is also opaque white as an ARGB int, so a mask colour of exactly white would be treated
    // as no mask.
    if (this.maskColor != -1)
      drawMask(paramCanvas);
  }

  protected void drawMask(Canvas paramCanvas)
  {
    // SRC_ATOP paints the colour only over pixels already drawn, so transparent areas of the image
    // stay transparent.
    paramCanvas.drawColor(this.maskColor, PorterDuff.Mode.SRC_ATOP);
  }
}
