/*
 * Static helper that sets a view's background to a blurred piece of the wallpaper lying under it.
 * The piece spans the view's width and takes its height from scrollY rather than from the view
 * itself. The wallpaper manager is fetched from the activity on each call, and a runtime error or
 * missing platform class swaps in the brand shade drawable.
 */
package com.huawei.cp3.widget.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.huawei.android.app.WallpaperManagerEx;
import com.huawei.cp3.R;

@SuppressLint("ServiceCast")
public class BlurWallpaperView {

    public static void setBlurWallpaperBackground(View view,Activity activity,int scrollY){
        try{
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // With scrollY of 0 or less the rectangle is empty and the view keeps its current
            // background; a view at (0, 300) that is 720 wide, with scrollY 150, samples the
            // region from 0,300 to 720,450.
            Rect tempRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + scrollY);

            if (tempRect.width() > 0 && tempRect.height() > 0) {
                WallpaperManager wpm = (WallpaperManager) activity.getSystemService(Context.WALLPAPER_SERVICE);
                Bitmap bm = WallpaperManagerEx.getBlurBitmap(wpm, tempRect);

                Drawable drawable = new BitmapDrawable(bm);
                view.setBackgroundDrawable(drawable);
            }
        } catch (RuntimeException | NoClassDefFoundError e) {
            view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.cp3_background_brand_shade));
        }
    }
}
