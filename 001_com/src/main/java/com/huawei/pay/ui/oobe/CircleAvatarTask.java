package com.huawei.pay.ui.oobe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

final class CircleAvatarTask
  implements Runnable
{
  final HeadImgCallback2 owner;
  final Bitmap bitmap;
  
  CircleAvatarTask(HeadImgCallback2 paramHeadImgCallback2, Bitmap paramBitmap)
  {
    this.owner = paramHeadImgCallback2;
    this.bitmap = paramBitmap;
  }
  
  @Override
  public final void run()
  {
    ImageView localImageView = this.owner.activity.avatarView;
    Bitmap localObject = this.bitmap;
    if (localObject != null)
    {
      int i = localObject.getWidth();
      int j = localObject.getHeight();
      float f1;
      float f2;
      int k;
      float f3;
      float f4;
      float f5;
      // Crop to a square of the shorter side; f2 is the corner radius of the circular mask
      if (i <= j)
      {
        f3 = i;
        f1 = f3;
        f2 = i / 2.0F;
        // A portrait image keeps its top square, not its centre: source rows 0 to i.
        j = i;
        k = i;
        f4 = 0.0F;
        f5 = f3;
      }
      else
      {
        // A landscape image is cropped around its horizontal centre. For width 300 and height 200,
        // f4 = 50, so source columns 50 to 250 are used.
        f4 = (i - j) / 2.0F;
        f3 = j;
        k = j;
        f2 = j / 2.0F;
        f1 = i - f4;
        f5 = f3;
      }
      Bitmap localBitmap = Bitmap.createBitmap(k, j, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(localBitmap);
      Paint localPaint = new Paint();
      Rect localRect1 = new Rect((int)f4, 0, (int)f1, (int)f3);
      Rect localRect2 = new Rect(0, 0, (int)f5, (int)f3);
      RectF localRectF = new RectF(localRect2);
      localPaint.setAntiAlias(true);
      localCanvas.drawARGB(0, 0, 0, 0);
      localPaint.setColor(-12434878);
      // The opaque circle must be drawn before SRC_IN is set. SRC_IN then keeps bitmap pixels only
      // inside the circle, and the corners stay transparent.
      localCanvas.drawRoundRect(localRectF, f2, f2, localPaint);
      localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      localCanvas.drawBitmap(localObject, localRect1, localRect2, localPaint);
      localObject = localBitmap;
    }
    localImageView.setImageBitmap(localObject);
  }
}
