/*
 * Draws a bitmap inside an anti-aliased rounded rectangle, stretched to fill the drawable's
 * bounds. The constructor sets the source region to the bitmap with the inset removed from every
 * side. onBoundsChange sets the destination to the bounds with the same inset removed, then maps
 * source onto destination through the shader's local matrix. That leaves draw with only one
 * rounded rectangle to fill using the shader paint.
 */
package com.huawei.pay.ui.idcard.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 将位图转换成 圆角矩形 样式
 */
public final class RoundedBitmapDrawable extends Drawable {

  protected final float cornerRadius;
  protected final RectF dstRect = new RectF();
  protected final int inset;
  protected final Paint paint;
  protected final BitmapShader bitmapShader;
  protected final RectF srcRect;

  public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int inset) {
    this.cornerRadius = cornerRadius;
    this.inset = inset;

    bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    srcRect = new RectF(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(bitmapShader);
  }

  @Override
  public final void draw(Canvas canvas) {
    canvas.drawRoundRect(dstRect, cornerRadius, cornerRadius, paint);
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  protected final void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Coordinates start at zero and ignore bounds.left and bounds.top; for example, 200x100 bounds
    // with inset 4 give (4,4)-(196,96).
    dstRect.set(inset, inset, bounds.width() - inset, bounds.height() - inset);

    Matrix matrix = new Matrix();
    // FILL scales each axis on its own, so the bitmap's aspect ratio is not kept.
    matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
    bitmapShader.setLocalMatrix(matrix);
  }

  @Override
  public final void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }
}
