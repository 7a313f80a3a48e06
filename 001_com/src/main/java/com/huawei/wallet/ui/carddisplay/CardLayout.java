/*
 * Lets the user reorder a stack of cards by dragging. A press asks the subclass which card was hit
 * and schedules the long-click runnable after the long-press timeout; moving beyond the touch slop
 * first cancels it. Once draggingView is set, every move shifts the floating bitmap copy held in
 * the overlay, lets the subclass animate the card under the finger and posts the auto-scroll
 * runnable. Any other action ends the gesture: the copy is removed, the real card is shown again
 * and moved to its new child index, and the subclass animates the focused card.
 */
package com.huawei.wallet.ui.carddisplay;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A stack of cards: a long press on a collapsed card lifts it (a floating copy follows the
 * finger), passing over another card moves that card into the freed place, and releasing drops
 * the card at its new position. The subclass places the cards.
 */
public abstract class CardLayout extends FrameLayout {
    protected int currentIndex;
    protected int initTopCardY;
    protected int cardSpacing;
    protected TimeInterpolator interpolator = new DecelerateInterpolator();
    protected int dragDirection;
    protected int touchY;
    protected int touchOffsetY;

    View draggingView;
    View floatingCard;
    View touchedCard;
    CardScrollView scrollView;
    int dragY;
    int dragTopOffset;
    int dragBottomOffset;
    int scrollDirection;
    int scrollOffset;
    int touchState;
    int touchedPosition;
    int currentPosition;
    int dragStartPosition;
    boolean hasMoved;
    boolean isHorSlide;
    boolean isAllCollapse = true;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Runnable autoScrollRunnable = new AutoScrollRunnable(this);
    private final Runnable longClickRunnable = new LongClickRunnable(this);
    Vibrator vibrator;

    public CardLayout(Context context) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    protected abstract void adjustCardPosition(int position);

    protected abstract void animateNeighborCard(int index);

    protected abstract int findHitCardIndex(int childCount, int x, int y);

    protected abstract void animateFocusedCard();

    /**
     * Only the top touchHeight pixels of a card count, not its full height: for a card at y 200
     * with touchHeight 60, y 200 to 259 hit and y 260 misses; the right edge is excluded too.
     */
    protected final boolean isTouchInCard(View card, int x, int y, int touchHeight) {
        return x >= card.getLeft() && x < card.getRight() && y >= card.getY() && y < card.getY() + touchHeight;
    }

    /** Lifts the touched card: a picture of it floats over the stack and follows the finger. */
    final void prepareDrag() {
        // Bitmap.createBitmap throws on a zero width or height, so a card not yet measured still
        // gives a 1-by-1 bitmap.
        int width = Math.max(1, touchedCard.getWidth());
        int height = Math.max(1, touchedCard.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        touchedCard.draw(new Canvas(bitmap));
        ImageView copy = new ImageView(getContext());
        copy.setImageBitmap(bitmap);
        // The copy is laid out at top 0 and placed with setY, so later moves only change its
        // translation; the overlay draws it above the children without a layout pass.
        copy.layout(touchedCard.getLeft(), 0, touchedCard.getLeft() + width, height);
        copy.setY(touchedCard.getY());
        getOverlay().add(copy);
        floatingCard = copy;
        draggingView = copy;
        // The offsets split the card's height at the finger: a touch 50 pixels below the top of a
        // 180-pixel card gives 50 above and 130 below.
        dragTopOffset = touchOffsetY;
        dragBottomOffset = touchedCard.getHeight() - touchOffsetY;
        touchState = 2;
    }

    final void animateCardTo(View card, int position) {
        // The target top is initTopCardY plus one cardSpacing per position: with 40 and 120,
        // position 2 animates to 280.
        AnimUtil.createCardAnimator(card, card.getY(), initTopCardY + position * cardSpacing).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Only a direct CardScrollView parent is kept; with any other parent, dropping a card
        // leaves the scroll behaviour alone.
        scrollView = parent instanceof CardScrollView ? (CardScrollView) parent : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedPosition = findHitCardIndex(getChildCount(), x, y);
                // Returning false for a press outside every card leaves the gesture to the parent,
                // so no later events of it arrive here.
                if (touchedPosition < 0) {
                    return false;
                }
                touchedCard = getChildAt(touchedPosition);
                currentPosition = touchedPosition;
                currentIndex = touchedPosition;
                // touchOffsetY is the finger's distance below the card's top, used to keep that
                // same point under the finger while the copy moves.
                touchOffsetY = y - (int) touchedCard.getY();
                touchY = y;
                hasMoved = false;
                touchState = 0;
                mHandler.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // touchY is not updated before a drag starts, so the slop is measured from the
                // press point, not from the previous move.
                if (Math.abs(y - touchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    hasMoved = true;
                }
                // Without a drag, a move beyond the slop cancels the pending long press, so a
                // scroll cannot turn into a drag.
                if (draggingView == null) {
                    if (hasMoved) {
                        mHandler.removeCallbacks(longClickRunnable);
                    }
                    return true;
                }
                // touchY holds the previous move here, so the direction compares consecutive
                // events, not the press point.
                dragDirection = y > touchY ? ScrollDirection.DIRECTION_DOWN : ScrollDirection.DIRECTION_UP;
                scrollDirection = dragDirection;
                touchY = y;
                dragY = y;
                // Example: pressed 50 pixels below the card's top, finger now at y 400, so the
                // copy's top goes to 350.
                floatingCard.setY(y - touchOffsetY);
                int hit = findHitCardIndex(getChildCount(), x, y);
                // The card the finger passes over is asked to make room; its index is recorded in
                // currentIndex only.
                if (hit >= 0 && hit != currentPosition) {
                    animateNeighborCard(hit);
                    currentIndex = hit;
                }
                // Posted on every move during a drag; the release removes it again.
                mHandler.post(autoScrollRunnable);
                return true;
            // Up, cancel and every other action end the gesture the same way.
            default:
                mHandler.removeCallbacks(longClickRunnable);
                mHandler.removeCallbacks(autoScrollRunnable);
                if (draggingView != null) {
                    getOverlay().remove(floatingCard);
                    touchedCard.setVisibility(VISIBLE);
                    // The card is re-added at currentPosition, capped at the child count so
                    // addView never gets an index past the end.
                    if (currentPosition != dragStartPosition) {
                        removeView(touchedCard);
                        addView(touchedCard, Math.min(currentPosition, getChildCount()));
                    }
                    // The index is read back after the re-add because removing and inserting shift
                    // the children.
                    currentIndex = indexOfChild(touchedCard);
                    animateFocusedCard();
                    draggingView = null;
                    if (scrollView != null) {
                        // Turns the scroll view's edge rebound back on now that the card is
                        // dropped.
                        scrollView.setCanRebound(true);
                    }
                }
                touchState = 0;
                return true;
        }
    }
}
