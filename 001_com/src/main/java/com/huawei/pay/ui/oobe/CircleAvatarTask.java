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
  
  CircleAvatarTask(HeadImgCallback2 owner, Bitmap bitmap)
  {
    this.owner = owner;
    this.bitmap = bitmap;
  }
  
  @Override
  public final void run()
  {
    ImageView avatarView = this.owner.activity.avatarView;
    Bitmap avatar = this.bitmap;
    if (avatar != null)
    {
      int width = avatar.getWidth();
      int height = avatar.getHeight();
      float srcRight;
      float radius;
      int size;
      float bottom;
      float srcLeft;
      float destRight;
      // Crop to a square of the shorter side; radius is the corner radius of the circular mask
      if (width <= height)
      {
        bottom = width;
        srcRight = bottom;
        radius = width / 2.0F;
        // A portrait image keeps its top square, not its centre: source rows 0 to width.
        height = width;
        size = width;
        srcLeft = 0.0F;
        destRight = bottom;
      }
      else
      {
        // A landscape image is cropped around its horizontal centre. For width 300 and height 200,
        // srcLeft = 50, so source columns 50 to 250 are used.
        srcLeft = (width - height) / 2.0F;
        bottom = height;
        size = height;
        radius = height / 2.0F;
        srcRight = width - srcLeft;
        destRight = bottom;
      }
      Bitmap circleBitmap = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(circleBitmap);
      Paint paint = new Paint();
      Rect srcRect = new Rect((int)srcLeft, 0, (int)srcRight, (int)bottom);
      Rect destRect = new Rect(0, 0, (int)destRight, (int)bottom);
      RectF destRectF = new RectF(destRect);
      paint.setAntiAlias(true);
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(-12434878);
      // The opaque circle must be drawn before SRC_IN is set. SRC_IN then keeps bitmap pixels only
      // inside the circle, and the corners stay transparent.
      canvas.drawRoundRect(destRectF, radius, radius, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(avatar, srcRect, destRect, paint);
      avatar = circleBitmap;
    }
    avatarView.setImageBitmap(avatar);
  }
}
