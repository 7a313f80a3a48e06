/*
 * Starts a card drag after a long press on CardLayout. It proceeds only when there is no
 * horizontal slide, all cards are collapsed and the touched card is not the virtual card. It hides
 * the touched card and animates floatingCard into its place. It then locks scrolling and touch
 * interception so the drag can continue.
 */
package com.huawei.wallet.ui.carddisplay;

import android.view.View;

import com.huawei.resources.ViewIds;
import com.huawei.wallet.common.log.Logger;

final class LongClickRunnable implements Runnable {
    final CardLayout cardLayout;

    LongClickRunnable(CardLayout cardLayout) {
        this.cardLayout = cardLayout;
    }

    @Override
    public final void run() {
        boolean isAllowDrag = false;
        Logger.info("CardLayout", "mLongClickRunnable isHorSlide=" + this.cardLayout.isHorSlide + ",isAllCollapse=" + this.cardLayout.isAllCollapse, false);
        if (!this.cardLayout.isHorSlide && this.cardLayout.isAllCollapse && this.cardLayout.touchedCard.getId() != ViewIds.card_virtual) {
            if (this.cardLayout.touchState == 2 && !this.cardLayout.hasMoved) {
                isAllowDrag = true;
            }
            // This passes for touch state 0, or for state 2 when the finger has not moved; any
            // other state ends here.
            if (this.cardLayout.touchState != 0 && !isAllowDrag) {
                return;
            }
            this.cardLayout.prepareDrag();
            this.cardLayout.vibrator.vibrate(50);
            this.cardLayout.touchedCard.setVisibility(View.INVISIBLE);
            this.cardLayout.animateCardTo(this.cardLayout.floatingCard, this.cardLayout.touchedPosition);
            // Records where the drag began, taken from CardLayout.currentPosition at this moment.
            this.cardLayout.dragStartPosition = this.cardLayout.currentPosition;
            if (this.cardLayout.scrollView != null) {
                this.cardLayout.scrollView.setCanRebound(false);
            }
            // Keeps the parent from intercepting later touch events, so they keep reaching this
            // layout during the drag.
            this.cardLayout.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
