/*
 * Draws a right-aligned label inside an EditText's right compound padding and reports taps on it.
 * onDraw paints the right text, or the right hint when the text is empty, and stores its hit area.
 * onTouchEvent tests finger-up positions against those areas, so hit testing uses the geometry of
 * the last draw. onPreDraw clears the areas of empty strings and prepares the paints before
 * drawing. The right text color follows the view's drawable state through a ColorStateList. A
 * disabled right text and the hint use the hint color, where white means use the view's current
 * hint text color.
 */
package com.huawei.cp3.widget.custom.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.cp3.R;

/**
 * <功能简述>右侧文字类型的EditText控件<br>
 * 主要用于在输入框右侧显示一段文字（如：后缀），并提供点击事件的监听<br>
 * 该类型的EditText，右侧文字不支持自适应宽度
 * 
 */
@SuppressWarnings("deprecation")
public class EditTextWithRightText extends HwErrorEditText
{
    /**
     * <功能简述>右侧文字点击监听<br>
     * 当右侧文字可用时，触发点击事件回调<br>
     * 右侧提示不支持点击回调<br>
     * 
     */
    public interface OnRightTextClickListener
    {
        /**
         * 右侧文字点击回调
         */
        void onClick();
    }
    
    /**
     * 右侧文字
     */
    private CharSequence rightText;
    
    /**
     * 右侧提示
     */
    private CharSequence rightTextHint;
    
    /**
     * 右侧文字画笔
     */
    private Paint rightTextPaint;
    
    /**
     * 右侧提示画笔
     */
    private Paint rightTextHintPaint;

    
    /**
     * 右侧文字颜色
     */
    private ColorStateList rightTextColor;
    
    /**
     * 右侧文字Hint颜色
     */
    private int rightTextHintColor;

    /**
     * 当前右侧字体颜色
     */
    private int mCurRightTextColor;
    
    /**
     * 右侧文字区域
     */
    private Rect rightTextRect;

    /**
     * 右侧文字Hint区域
     */
    private Rect rightTextHintRect;

    /**
     * 侦听右侧文字点击
     */
    private OnRightTextClickListener rightTextListener;

    /**
     * 右侧文字可点击标识
     */
    private boolean isRightTextEnable;
    
    /**
     * Reads no attributes, so no color list is set and the current right text color stays 0 until
     * setRightTextColor is called.
     */
    public EditTextWithRightText(Context context)
    {
        super(context);
        
        rightTextRect = new Rect();
        rightTextHintRect = new Rect();
        isRightTextEnable = true;
    }
    
    public EditTextWithRightText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    
    public EditTextWithRightText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // 初始化内容
        this.rightTextRect = new Rect();
        this.rightTextHintRect = new Rect();
        this.isRightTextEnable = true;

        // Index 0 gives the hint and index 1 the text; index 3 gives the hint color, whose white
        // default later signals a fall back to the view's hint text color.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithRightText);
        try
        {
            rightTextHint = attributes.getString(0);
            rightText = attributes.getString(1);
            rightTextHintColor = attributes.getColor(3, Color.WHITE);
            ColorStateList temp = attributes.getColorStateList(3);
            // Without a color list from the attributes, the brand click selector is used so the
            // text still changes color with pressed and other states.
            if (null == temp)
            {
                setRightTextColor(getResources().getColorStateList(R.color.cp3_my_brand_text_click_selector));
            }
            else
            {
                setRightTextColor(temp);
            }
        }
        finally
        {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            attributes.recycle();
        }
    }
    
    /**
     * 根据EditText的状态更新右侧文字的颜色
     */
    private void updateRightTextColors()
    {
        boolean changed = false;

        // Uses 0 when the list has no match for the state; it invalidates only on a change, so
        // state changes that keep the same color cause no redraw.
        int color = rightTextColor.getColorForState(getDrawableState(), 0);
        if (color != mCurRightTextColor)
        {
            mCurRightTextColor = color;
            changed = true;
        }

        if (changed)
        {
            invalidate();
        }
    }
    
    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        // The list is null when the single-argument constructor was used; a non-stateful list
        // holds one color and needs no per-state update.
        if ((this.rightTextColor != null) && (this.rightTextColor.isStateful()))
        {
            updateRightTextColors();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The do-while(false) lets break skip the hint branch, so the hint is drawn only when the
        // right text is empty.
        do
        {
            if (!TextUtils.isEmpty(rightText))
            {
                rightTextPaint.setColor((isRightTextEnable) ? mCurRightTextColor : ((rightTextHintColor == Color.WHITE) ? getCurrentHintTextColor() : rightTextHintColor));
                rightTextPaint.getTextBounds(rightText.toString(), 0, rightText.length(), rightTextRect);
                // The text's right edge sits at the inner edge of the right compound padding;
                // width 600, padding 40 and text width 100 give x = 460.
                float x = getWidth() - getCompoundPaddingRight() - rightTextRect.width();
                Paint.FontMetrics fm = rightTextPaint.getFontMetrics();
                // This baseline centers the font box vertically: with height 100, top -40 and
                // bottom 10 the box is 50 high and y = 100 - 25 - 10 = 65, so the glyphs span 25
                // to 75.
                float y = getHeight() - (getHeight() - (fm.bottom - fm.top)) / 2.0f - fm.bottom;
                canvas.drawText(rightText.toString(), x, y, rightTextPaint);
                // getTextBounds measures relative to the baseline origin, so offsetting by (x, y)
                // moves the bounds into view coordinates; the height is then stretched to the
                // whole view so a tap anywhere in that column hits.
                rightTextRect.offset((int)x, (int)y);
                rightTextRect.top = 0;
                rightTextRect.bottom = getHeight();
                break;
            }
            if (!TextUtils.isEmpty(rightTextHint))
            {
                rightTextHintPaint.setColor((rightTextHintColor == Color.WHITE) ? getCurrentHintTextColor() : rightTextHintColor);
                rightTextHintPaint.getTextBounds(rightTextHint.toString(), 0, rightTextHint.length(), rightTextHintRect);
                float x = getWidth() - getCompoundPaddingRight() - rightTextHintRect.width();
                Paint.FontMetrics fm = rightTextHintPaint.getFontMetrics();
                float y = getHeight() - (getHeight() - (fm.bottom - fm.top)) / 2.0f - fm.bottom;
                canvas.drawText(rightTextHint.toString(), x, y, rightTextHintPaint);
                rightTextHintRect.offset((int)x, (int)y);
                rightTextHintRect.top = 0;
                rightTextHintRect.bottom = getHeight();
            }
        }
        while (false);
        
        // The label is drawn before super.onDraw, so the editable text is painted over it.
        super.onDraw(canvas);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.TextView#onPreDraw()
     */
    @Override
    public boolean onPreDraw()
    {
        // Clears the areas of empty strings so hit areas from a previously drawn value do not keep
        // swallowing taps.
        if (TextUtils.isEmpty(rightTextHint))
        {
            rightTextHintRect.setEmpty();
        }
        if (TextUtils.isEmpty(rightText))
        {
            rightTextRect.setEmpty();
        }

        // Paints are taken lazily from the view's own text paint, which shares its text size and
        // typeface.
        if (rightTextPaint == null)
        {
            rightTextPaint = getPaint();
            rightTextPaint.setColor(mCurRightTextColor);
        }
        
        if (rightTextHintPaint == null)
        {
            rightTextHintPaint = getPaint();
            rightTextHintPaint.setColor((rightTextHintColor == Color.WHITE) ? getCurrentHintTextColor() : rightTextHintColor);
        }

        // Reapplied on every pre-draw so a changed state, enable flag or hint color shows on the
        // next frame.
        rightTextPaint.setColor((isRightTextEnable) ? mCurRightTextColor : ((rightTextHintColor == Color.WHITE) ? getCurrentHintTextColor() : rightTextHintColor));
        return super.onPreDraw();
    }

    /* (non-Javadoc)
     * @see android.widget.TextView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only finger-up is examined; other actions, including the down before it, go to the
        // superclass.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // 点在右侧文字内，触发对应回调
            if (rightTextRect.contains(x, y))
            {
                if (rightTextListener != null && this.isRightTextEnable)
                {
                    rightTextListener.onClick();
                }
                // Returning true consumes the up even when the text is disabled or has no
                // listener, so the superclass never sees that event.
                return true;
            }
            // 右侧提示，忽略
            else if (rightTextHintRect.contains(x, y))
            {
                // Taps on the hint are consumed with no callback.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * 设置右侧文字
     * 
     * @param stringId 右侧文字资源Id
     */
    public void setRightText(int stringId)
    {
        this.setRightText(getContext().getResources().getString(stringId));
    }

    /**
     * 设置右侧文字
     * 
     * @param text 右侧文字
     */
    public void setRightText(String text)
    {
        this.rightText = text;
        // Only stores the text and redraws; its hit area is updated on the next draw.
        invalidate();
    }

    /**
     * 设置右侧文字颜色
     * 
     * @param colors 颜色
     */
    public void setRightTextColor(ColorStateList colors)
    {
        // A null list is ignored and the previous colors are kept.
        if (colors != null)
        {
            this.rightTextColor = colors;
            updateRightTextColors();
        }
    }

    /**
     * 设置右侧文字能否点击
     * 
     * @param enable true 可点击，false 不可点击
     */
    public void setRightTextEnable(boolean enable)
    {
        this.isRightTextEnable = enable;

        // The paint may still be missing when this is called before the first draw, so it is
        // prepared here the same way as in onPreDraw.
        if (rightTextPaint == null)
        {
            rightTextPaint = getPaint();
            rightTextPaint.setColor(mCurRightTextColor);
        }
        rightTextPaint.setColor((this.isRightTextEnable) ? mCurRightTextColor : ((rightTextHintColor == Color.WHITE) ? getCurrentHintTextColor() : rightTextHintColor));

        invalidate();
    }
    
    /**
     * 设置右侧提示
     * 
     * @param stringId 右侧提示资源Id
     */
    public void setRightTextHint(int stringId)
    {
        this.setRightTextHint(getContext().getResources().getString(stringId));
    }
    
    /**
     * 设置右侧提示
     * 
     * @param text 右侧提示
     */
    public void setRightTextHint(String text)
    {
        this.rightTextHint = text;
        invalidate();
    }

    /**
     * 设置右侧文字的点击响应
     * 
     * @param listener 右侧文字点击响应回调
     */
    public void setRightTextOnClickListener(OnRightTextClickListener listener)
    {
        rightTextListener = listener;
    }
}
