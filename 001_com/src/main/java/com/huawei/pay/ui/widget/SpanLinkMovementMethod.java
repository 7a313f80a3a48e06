/*
 * Routes touches on a TextView so that tapping a ClickableSpan fires its onClick when the finger
 * lifts and lays a background colour over that span. Other gestures fall through to Touch for
 * scrolling. A single shared instance comes from getInstance through the holder class.
 */
package com.huawei.pay.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义SpanLinkMovementMethod类，为了处理onTouchEvent(...)方法
 *
 */
public final class SpanLinkMovementMethod extends LinkMovementMethod {
    /**
     * An all-zero ARGB colour, so the background that gets added is fully transparent.
     */
    private int backgroundColor = 0x00000000;

    public static SpanLinkMovementMethod getInstance() {
        return SpanLinkMovementMethodHolder.INSTANCE;
    }

    /**
     * 自定义SpanLinkMovementMethod类中的onTouchEvent(...)方法
     *
     */
    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN: {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // This converts view coordinates to layout coordinates: a touch at x=50 with 10 px
                // of left padding and scrollX 30 becomes 50-10+30=70.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // These are the spans that cover the character offset under the touch, and only
                // the first one found is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                if (links.length != 0) {
                    // Down and up each add a new BackgroundColorSpan over the span's range, but
                    // only up calls onClick.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                        buffer.setSpan(
                                new BackgroundColorSpan(backgroundColor),
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        buffer.setSpan(
                                new BackgroundColorSpan(backgroundColor),
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    result = true;
                } else {
                    // A touch away from any link clears the selection and is still passed to
                    // Touch, yet it returns false.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                }
                break;
            }
            default: {
                // Moves and all other actions return whatever Touch reports.
                result = Touch.onTouchEvent(widget, buffer, event);
                break;
            }
        }
        return result;
    }
}
