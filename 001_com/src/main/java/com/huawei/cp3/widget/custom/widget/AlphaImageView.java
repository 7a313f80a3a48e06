/*
 * Shows a bitmap that swaps to a pressed image while a touch is down and back to the normal image
 * on up or cancel. When no pressed image is cached, one is made on the first press by redrawing
 * the normal bitmap through a paint that carries the current alpha. That image is kept until
 * setNormalBitmap replaces the normal image. setAlpha only changes that paint, so it affects
 * pressed images made afterwards.
 */
package com.huawei.cp3.widget.custom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 透明度可设置的ImageView，支持按下态透明度变化
 * 
 */
public class AlphaImageView extends ImageView
{
    /**
     * 透明度，[0,255]
     */
    private int alpha = 128;
    
    /**
     * 正常图
     */
    private Bitmap normalBitmap;
    
    /**
     * 按下图
     */
    private Bitmap pressBitmap;
    
    /**
     * 有按下事件
     */
    private boolean isProDownEvent;
    
    /**
     * Paint whose alpha scales every pixel of the normal bitmap when the pressed copy is drawn; it
     * is created in init, so setAlpha relies on a constructor having run.
     */
    private Paint alPaint;
    
    /**
     * Starts from the field's initial value: 128 of 255 makes the derived pressed image about half
     * opaque until setAlpha changes it.
     */
    public AlphaImageView(Context context)
    {
        this(context, null);
    }
    
    public AlphaImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public AlphaImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        init();
    }
    
    /**
     * 初始化
     */
    private void init()
    {
        alPaint = new Paint();
        alPaint.setAlpha(alpha);
        alPaint.setAntiAlias(true);
    }
    
    /**
     * 更新按下态
     */
    private void updatePressState()
    {
        // Skipped while a press is already active, so a repeated down without an up does not swap
        // images again.
        if (!isProDownEvent)
        {
            if (null != pressBitmap)
            {
                setImageBitmap(pressBitmap);
            }
            else if (null != normalBitmap)
            {
                // ARGB_8888 keeps a full alpha channel, so the faded pixels stay translucent
                // instead of being flattened; with alpha 128 an opaque source pixel comes out at
                // 128/255 opacity.
                Bitmap fadeBitmap = Bitmap.createBitmap(normalBitmap.getWidth(), normalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(fadeBitmap);
                canvas.drawBitmap(normalBitmap, 0f, 0f, alPaint);
                // Cached so later presses reuse it instead of allocating a new bitmap each time.
                this.pressBitmap = fadeBitmap;
                setImageBitmap(pressBitmap);
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Runs before the flag is set, because updatePressState acts only while the flag
                // is still false.
                updatePressState();
                isProDownEvent = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both restore the normal image when one has been set.
                if (null != normalBitmap)
                {
                    setImageBitmap(normalBitmap);
                }
                isProDownEvent = false;
                break;
            default:
        }
        // The superclass result is returned so the ImageView's own click and long-click handling
        // still sees every event.
        return super.onTouchEvent(event);
    }
    
    /**
     * [功能简述] 设置透明度
     * 
     * @param alpha
     */
    @Override
    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
        alPaint.setAlpha(alpha);
    }
    
    /**
     * [功能简述] 设置普通图片
     * 
     * @param normalBitmap
     */
    public void setNormalBitmap(Bitmap normalBitmap)
    {
        this.normalBitmap = normalBitmap;
        setImageBitmap(normalBitmap);
        
        // 按下图重置
        pressBitmap = null;
    }
}
