/*
 * Checks that taps on an EditTextWithRightText reach the right-text listener only at the right end
 * and only while enabled. The field is put in a plain activity, measured and laid out at 600×100,
 * and drawn with native graphics, so it has a real size before any tap. Taps are single ACTION_UP
 * events at chosen x positions, and clicks counts how many reached the listener.
 */
package com.huawei.cp3.widget.custom.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The SMS-code field's right-hand text ("get code") is clickable only while enabled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextWithRightTextTest {
    /**
     * Incremented only by the right-text listener.
     */
    private int clicks;

    /**
     * Sends a lone ACTION_UP at the vertical middle straight to onTouchEvent, with no down event
     * before it.
     */
    private void tap(EditTextWithRightText field, float x) {
        long now = SystemClock.uptimeMillis();
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
    }

    @Test
    public void rightTextTapReachesTheListenerOnlyWhenEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextWithRightText field = new EditTextWithRightText(activity);
        activity.setContentView(field);
        field.setRightText("Get code");
        field.setRightTextOnClickListener(new EditTextWithRightText.OnRightTextClickListener() {
            public void onClick() {
                clicks++;
            }
        });
        // Exact 600×100 specs and layout fix the width that the tap positions are computed from.
        field.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 600, 100);
        field.getViewTreeObserver().dispatchOnPreDraw();
        // Draws once into a bitmap of the same size, so the field has passed through a full draw
        // before it is tapped.
        field.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));

        // x is 597 minus the compound right padding, 3 px left of where that padding starts: with
        // padding 60 it is 537. The tap at x 10 must not count.
        tap(field, 597 - field.getCompoundPaddingRight());
        tap(field, 10);
        assertEquals(1, clicks);
        // After disabling, the same right-end tap must leave the count at 1.
        field.setRightTextEnable(false);
        tap(field, 597 - field.getCompoundPaddingRight());
        assertEquals(1, clicks);
    }
}
