package com.huawei.android.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the vendor framework's WallpaperManagerEx: a blurred piece of the wallpaper.
 */
public final class WallpaperManagerEx {
    private static final int BLUR_SCALE = 8;

    private WallpaperManagerEx() {
    }

    /**
     * The part of the wallpaper under rect (screen coordinates), blurred by shrinking it and
     * scaling it back with filtering.
     */
    public static Bitmap getBlurBitmap(WallpaperManager wallpaperManager, Rect rect) {
        Drawable wallpaper = wallpaperManager.getDrawable();
        Bitmap piece = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(piece);
        canvas.translate(-rect.left, -rect.top);
        wallpaper.setBounds(0, 0, wallpaper.getIntrinsicWidth(), wallpaper.getIntrinsicHeight());
        wallpaper.draw(canvas);
        Bitmap small = Bitmap.createScaledBitmap(piece, Math.max(1, rect.width() / BLUR_SCALE),
                Math.max(1, rect.height() / BLUR_SCALE), true);
        return Bitmap.createScaledBitmap(small, rect.width(), rect.height(), true);
    }
}
