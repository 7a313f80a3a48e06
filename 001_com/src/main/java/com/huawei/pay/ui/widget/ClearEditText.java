/*
 * Reuses the right-hand compound drawable as both the custom icon and the clear target. updateIcon
 * decides which drawable sits there, and onTouchEvent decides what a tap on it does.
 */
package com.huawei.pay.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Text field with a right-hand icon: while the field is empty, iconDrawable (when set) is shown
 * and a tap on it runs iconClickListener; otherwise a tap on the right-hand drawable clears the
 * text (unless switched off).
 */
public class ClearEditText extends EditText {
    public Drawable iconDrawable;
    public View.OnClickListener iconClickListener;
    private boolean clearEnabled = true;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearFunctionEnable(boolean enable) {
        clearEnabled = enable;
    }

    public void updateIcon(boolean hasText) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right-hand slot changes: with text it is emptied, and without text it shows
        // iconDrawable, or nothing when that is null. The left, top and bottom drawables are kept.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], hasText ? null : iconDrawable, drawables[3]);
    }

    public boolean isTouchOnIcon(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        // Hit test by x only: with width 600, right padding 20 and a 48 px icon, taps at x 532 and
        // beyond count.
        return icon != null && event.getX() >= getWidth() - getPaddingRight() - icon.getIntrinsicWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts on ACTION_UP only, so down and move events still reach the EditText. A handled tap
        // returns true and skips the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP && isTouchOnIcon(event)) {
            if (TextUtils.isEmpty(getText()) && iconClickListener != null) {
                iconClickListener.onClick(this);
                return true;
            }
            if (clearEnabled) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
