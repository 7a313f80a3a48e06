/*
 * RelativeLayout version of the blurred wallpaper background: after each layout it sets either a
 * blur of the wallpaper region under its bounds, when EMUI 3.0 is detected, or the brand shade
 * drawable. Unlike the linear variant, it uses the on-screen x position as is, with no wrapping
 * into one screen width. init fetches the wallpaper manager each time it runs, and errors or a
 * missing platform class during blurring fall back to the shade.
 */
package com.huawei.cp3.widget.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.android.app.WallpaperManagerEx;
import com.huawei.cp3.R;
import com.huawei.cp3.widget.WidgetBuilder;

/**
 * <br/>Description:带动态背景毛玻璃效果的RelativeLayout
 * 是否需要设置背景由BackgroundWallPager样式属性决定
 */
@SuppressLint("ServiceCast")
public class BackgroundRelativeLayout extends RelativeLayout {

    private Drawable mDrawable;

    private WallpaperManager mWallpaperManager;

    /**
     * True unless the styled attribute turns it off; the one-argument constructor leaves it true.
     */
    private boolean isNeedSetWallPager = true;

    public BackgroundRelativeLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public BackgroundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void setBlurWallpaperBackground() {
        try {
            if (WidgetBuilder.isEmui30()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // Width and height come from the view itself, so the sampled region matches its
                // full bounds at its current screen position.
                Rect tempRect = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
                // At zero width or height, before measurement, the blur is skipped and whatever
                // background was set before stays.
                if (tempRect.width() > 0 && tempRect.height() > 0) {
                    mDrawable = new BitmapDrawable(WallpaperManagerEx.getBlurBitmap(mWallpaperManager, tempRect));
                    setBackgroundDrawable(mDrawable);
                }
            } else {
                setBackgroundDrawable(getResources().getDrawable(R.drawable.cp3_background_brand_shade));
            }
        } catch (RuntimeException | NoClassDefFoundError e) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.cp3_background_brand_shade));
        }
    }

    public void init() {
        mWallpaperManager = (WallpaperManager) getContext().getSystemService(Context.WALLPAPER_SERVICE);
    }

    public void init(Context context, AttributeSet attrs){
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BackgroundWallPager);
        // Reads the first styleable entry, defaulting to true; the array is recycled right after
        // because the framework pools it.
        isNeedSetWallPager = mTypedArray.getBoolean(0,true);
        mTypedArray.recycle();
        init();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // EMUI 4.0 with the attribute set to false gets the shade; every other case goes through
        // the blur path.
        if (WidgetBuilder.isEmui40() && !isNeedSetWallPager) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.cp3_background_brand_shade));
        } else {
            setBlurWallpaperBackground();
        }
    }
}
