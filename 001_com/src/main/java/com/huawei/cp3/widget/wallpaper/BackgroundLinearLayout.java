/*
 * LinearLayout that resets its own background on every layout pass, to either a blurred cut of the
 * wallpaper lying under its on-screen bounds or a fixed brand shade drawable. A styled boolean
 * read at construction lets layouts on EMUI 4.0 opt out of the blur. The wallpaper manager and
 * screen width are fetched once in init and reused by each blur pass. A runtime error or missing
 * platform class during the blur falls back to the shade.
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
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huawei.android.app.WallpaperManagerEx;
import com.huawei.cp3.R;
import com.huawei.cp3.widget.WidgetBuilder;

@SuppressLint("ServiceCast")
public class BackgroundLinearLayout extends LinearLayout {

    private Drawable mDrawable;

    private WallpaperManager mWallpaperManager;

    /**
     * Cached display width, used to fold the x position into a single screen; stays 0 until init
     * runs.
     */
    private int screenWidth;

    /**
     * Defaults to true so the one-argument constructor, which reads no attributes, keeps the blur.
     */
    private boolean isNeedSetWallPager = true;

    public BackgroundLinearLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public BackgroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void setBlurWallpaperBackground() {
        try {
            if (WidgetBuilder.isEmui30()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // Wraps x into the range 0 to screenWidth-1 so a view on a side page samples the
                // visible wallpaper; with width 1080, x = -200 becomes 880 and x = 2300 becomes
                // 140. The loops rely on screenWidth being positive.
                while (location[0] < 0) {
                    location[0] += screenWidth;
                }
                while (location[0] >= screenWidth) {
                    location[0] -= screenWidth;
                }
                Rect tempRect = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
                // A view not yet measured has zero size, so no blur is requested and the current
                // background stays until it has real bounds.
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
        if (mWallpaperManager == null) {
            mWallpaperManager = (WallpaperManager) getContext().getSystemService(Context.WALLPAPER_SERVICE);
        }
        // Fetched only when not yet set, so calling init again keeps the earlier values.
        if (screenWidth <= 0) {
            screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
    }

    public void init(Context context, AttributeSet attrs){
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BackgroundWallPager);
        // Index 0 is the first attribute of the BackgroundWallPager styleable, read as true when
        // the layout does not set it; the array is recycled at once since the framework pools it.
        isNeedSetWallPager = mTypedArray.getBoolean(0,true);
        mTypedArray.recycle();
        init();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The opt-out is honoured only on EMUI 4.0; every other case takes the blur path, which
        // itself shows the shade when EMUI 3.0 is not detected.
        if (WidgetBuilder.isEmui40() && !isNeedSetWallPager) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.cp3_background_brand_shade));
        } else {
            setBlurWallpaperBackground();
        }
    }
}
