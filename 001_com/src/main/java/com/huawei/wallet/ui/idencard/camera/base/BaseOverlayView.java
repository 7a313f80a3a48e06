/*
 * Draws a camera-capture overlay: a tinted mask over the whole view with a rounded see-through
 * window at frameRect, guide marks at the window's four corners, and a horizontal scan line whose
 * opacity pulses. Nothing is drawn until frameRect is set. After that, each onDraw schedules a
 * redraw of just the scan-line strip 100 ms later, stepping through pulseAlphas so the line fades
 * in and out. Each constructed view registers itself in a static field, and getScanRect reads
 * scanRect from whichever view was built last. A touch-down calls the CaptureCallback if one is
 * set.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseOverlayView extends View {
    /**
     * Shared by all instances and overwritten by each constructor, so it points at the most
     * recently constructed view.
     */
    static BaseOverlayView instance;
    private Paint paint;
    private PorterDuffXfermode clearMode;
    /**
     * ARGB colour filled over the whole view before the window is cleared out of it.
     */
    private int maskColor = 1610612736;
    /**
     * Starts at 0, which is fully transparent, so the corner arcs and bars are invisible until
     * setGuideColor is called.
     */
    private int guideColor;
    private RectF roundRect;
    Rect guideRect;
    Rect scanRect;
    private float marginRatio = 0.06666667f;
    Rect frameRect;
    // Alpha values cycled through to make the scan line pulse
    private static final int[] pulseAlphas = new int[]{0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Index into pulseAlphas; onDraw advances it modulo the table length, keeping it in 0..7.
     */
    private int scannerIndex;
    public int strokeWidth;
    public int cornerRadius;
    public int cornerLength;
    public int scanLineWidth;
    public float scanLineRatio;
    CaptureCallback touchListener;

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast; e.g. 2 dp at density 2.75
     * gives 5.5 + 0.5 = 6 px.
     */
    public static int dipToPixels(Context context, float dipValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public BaseOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before paint and the other drawing objects are created, so an override of
        // initDimensions must not use them.
        initDimensions();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the arcs and the rounded window edge.
        this.paint = new Paint(1);
        this.clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.roundRect = new RectF();
        // Index 4 is the fully opaque entry, so the first frame shows the scan line at alpha 255.
        this.scannerIndex = 4;
        this.touchListener = null;
        setBaseOverlayView(this);
    }

    protected void initDimensions() {
        this.strokeWidth = dipToPixels(getContext(), 2.0f);
        this.cornerLength = dipToPixels(getContext(), 24.0f);
        this.cornerRadius = dipToPixels(getContext(), 8.0f);
        this.scanLineWidth = dipToPixels(getContext(), 2.0f);
        this.scanLineRatio = 0.6f;
    }

    public static void setBaseOverlayView(BaseOverlayView overlayView) {
        instance = overlayView;
    }

    public static Rect getScanRect() {
        return instance.scanRect;
    }

    public int getGuideColor() {
        return this.guideColor;
    }

    public void setGuideColor(int guideColor) {
        this.guideColor = guideColor;
    }

    // Rectangle spanning the two points, widened by half the stroke width on every side
    private Rect buildRect(int left, int top, int right, int bottom) {
        // Min and max sort the points, so their order does not matter. A zero-height line such as
        // buildRect(10, 20, 40, 20) with strokeWidth 6 becomes the bar (7, 17, 43, 23), six pixels
        // thick. With an odd stroke the integer halving loses a pixel, e.g. 5 gives a 4-pixel bar.
        int halfStroke = this.strokeWidth / 2;
        Rect rect = new Rect();
        rect.left = Math.min(left, right) - halfStroke;
        rect.right = Math.max(left, right) + halfStroke;
        rect.top = Math.min(top, bottom) - halfStroke;
        rect.bottom = Math.max(top, bottom) + halfStroke;
        return rect;
    }

    private RectF buildRectF(int left, int top, int right, int bottom) {
        // Same normalising and widening as buildRect, but in float coordinates because drawArc
        // takes a RectF oval.
        int halfStroke = this.strokeWidth / 2;
        RectF rect = new RectF();
        rect.left = (float) (Math.min(left, right) - halfStroke);
        rect.right = (float) (Math.max(left, right) + halfStroke);
        rect.top = (float) (Math.min(top, bottom) - halfStroke);
        rect.bottom = (float) (Math.max(top, bottom) + halfStroke);
        return rect;
    }

    public void onDraw(Canvas canvas) {
        if (this.frameRect != null) {
            int cornerLen = this.cornerLength;
            canvas.save();
            canvas.drawColor(this.maskColor);
            this.paint.clearShadowLayer();
            this.paint.setColor(0);
            this.paint.setStyle(Paint.Style.FILL);
            // CLEAR sets the pixels under the shape to transparent, punching the window through
            // the mask just drawn.
            this.paint.setXfermode(this.clearMode);
            this.roundRect.set((float) this.frameRect.left, (float) this.frameRect.top, (float) this.frameRect.right, (float) this.frameRect.bottom);
            canvas.drawRoundRect(this.roundRect, (float) this.cornerRadius, (float) this.cornerRadius, this.paint);
            // Reset so the arcs, bars and scan line blend normally instead of also clearing
            // pixels.
            this.paint.setXfermode(null);
            if (this.cornerRadius != 0) {
                this.paint.clearShadowLayer();
                this.paint.setColor(this.guideColor);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth((float) this.strokeWidth);
                // buildRectF adds the half stroke back, so each oval spans the arc centre plus or
                // minus cornerRadius. For example, radius 22 and stroke 6 give arcRadius 19 and an
                // oval 44 wide, so the stroke straddles the rounded edge of the window. Angles run
                // clockwise from the positive x-axis, so start 180 is the top-left quarter, 90
                // bottom-left, 270 top-right and 0 bottom-right.
                int arcRadius = this.cornerRadius - this.strokeWidth / 2;
                canvas.drawArc(buildRectF((this.frameRect.left + this.cornerRadius) - arcRadius, (this.frameRect.top + this.cornerRadius) - arcRadius, (this.frameRect.left + this.cornerRadius) + arcRadius, (this.frameRect.top + this.cornerRadius) + arcRadius), 180.0f, 90.0f, false, this.paint);
                // Top and bottom arrive reversed here; buildRectF's min and max put them back in
                // order.
                canvas.drawArc(buildRectF((this.frameRect.left + this.cornerRadius) - arcRadius, (this.frameRect.bottom - this.cornerRadius) + arcRadius, (this.frameRect.left + this.cornerRadius) + arcRadius, (this.frameRect.bottom - this.cornerRadius) - arcRadius), 90.0f, 90.0f, false, this.paint);
                canvas.drawArc(buildRectF((this.frameRect.right - this.cornerRadius) - arcRadius, (this.frameRect.top + this.cornerRadius) + arcRadius, (this.frameRect.right - this.cornerRadius) + arcRadius, (this.frameRect.top + this.cornerRadius) - arcRadius), 270.0f, 90.0f, false, this.paint);
                canvas.drawArc(buildRectF((this.frameRect.right - this.cornerRadius) - arcRadius, (this.frameRect.bottom - this.cornerRadius) + arcRadius, (this.frameRect.right - this.cornerRadius) + arcRadius, (this.frameRect.bottom - this.cornerRadius) - arcRadius), 0.0f, 90.0f, false, this.paint);
            }
            this.paint.clearShadowLayer();
            this.paint.setColor(this.guideColor);
            this.paint.setStyle(Paint.Style.FILL);
            // Draws eight bars, a horizontal and a vertical one per corner. Each runs along the
            // frame edge from where the arc ends, cornerRadius in, to cornerLength from the
            // corner, and buildRect centres it on the edge. With cornerRadius 0 the arcs are
            // skipped and the bars start at the corner itself.
            canvas.drawRect(buildRect(this.frameRect.left + this.cornerRadius, this.frameRect.top, this.frameRect.left + cornerLen, this.frameRect.top), this.paint);
            canvas.drawRect(buildRect(this.frameRect.left, this.frameRect.top + cornerLen, this.frameRect.left, this.frameRect.top + cornerRadius), this.paint);
            canvas.drawRect(buildRect(this.frameRect.left + this.cornerRadius, this.frameRect.bottom, this.frameRect.left + cornerLen, this.frameRect.bottom), this.paint);
            canvas.drawRect(buildRect(this.frameRect.left, this.frameRect.bottom - cornerLen, this.frameRect.left, this.frameRect.bottom - this.cornerRadius), this.paint);
            canvas.drawRect(buildRect(this.frameRect.right - this.cornerRadius, this.frameRect.top, this.frameRect.right - cornerLen, this.frameRect.top), this.paint);
            canvas.drawRect(buildRect(this.frameRect.right, this.frameRect.top + cornerLen, this.frameRect.right, this.frameRect.top + this.cornerRadius), this.paint);
            canvas.drawRect(buildRect(this.frameRect.right - this.cornerRadius, this.frameRect.bottom, this.frameRect.right - cornerLen, this.frameRect.bottom), this.paint);
            canvas.drawRect(buildRect(this.frameRect.right, this.frameRect.bottom - cornerLen, this.frameRect.right, this.frameRect.bottom - this.cornerRadius), this.paint);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.guideColor);
            // setColor above took its alpha from guideColor; this overrides it with the current
            // pulse step.
            this.paint.setAlpha(pulseAlphas[this.scannerIndex]);
            // At one redraw per 100 ms, the eight-step cycle repeats about every 0.8 s.
            this.scannerIndex = (this.scannerIndex + 1) % pulseAlphas.length;
            int scanAreaLeft = this.frameRect.left;
            int scanAreaRight = this.frameRect.right;
            // Centres the line at scanLineRatio of the frame height. For example, top 100, height
            // 500, ratio 0.6 and line width 6 give top 100 + 300 - 3 = 397 and bottom 403.
            int scanAreaTop = ((int) (((float) this.frameRect.height()) * this.scanLineRatio)) + this.frameRect.top - this.scanLineWidth / 2;
            int scanAreaBottom = this.scanLineWidth + scanAreaTop;
            canvas.drawRect((float) scanAreaLeft, (float) scanAreaTop, (float) scanAreaRight, (float) scanAreaBottom, this.paint);
            // Redraw only the scan line to animate its pulse
            postInvalidateDelayed(100, scanAreaLeft, scanAreaTop, scanAreaRight, scanAreaBottom);
        }
    }

    /**
     * The argument is treated as a pulseAlphas index, not an alpha, and the entry after it is used
     * next. For example, 3 makes the next frame use index 4, alpha 255, and 7 wraps to index 0.
     * Values from -1 to 7 keep the stored index within the table.
     */
    public void setScannerAlpha(int alpha) {
        this.scannerIndex = alpha;
        this.scannerIndex = (this.scannerIndex + 1) % pulseAlphas.length;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger's down triggers capture; later fingers report ACTION_POINTER_DOWN
        // after masking and are ignored.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && this.touchListener != null) {
            this.touchListener.onCapture();
        }
        // Returning false leaves the down unconsumed, so Android sends this view no further events
        // for that gesture.
        return false;
    }

    protected abstract Rect calculateFrame(int width, int height);
}
