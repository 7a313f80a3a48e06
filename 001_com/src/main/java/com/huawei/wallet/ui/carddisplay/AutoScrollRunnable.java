/*
 * Scrolls CardLayout's scrollView by 20 px whenever a dragged card reaches past the visible top or
 * bottom edge in the drag direction. It also shifts CardLayout.scrollOffset by the same 20 px in
 * the opposite sign. All drag state is read from the shared CardLayout.
 */
package com.huawei.wallet.ui.carddisplay;

final class AutoScrollRunnable implements Runnable {
    final CardLayout cardLayout;

    AutoScrollRunnable(CardLayout cardLayout) {
        this.cardLayout = cardLayout;
    }

    // Scrolls the container while a dragged card touches its top or bottom edge
    @Override
    public final void run() {
        if (this.cardLayout.draggingView != null && this.cardLayout.scrollView != null) {
            int height = this.cardLayout.scrollView.getHeight();
            int dragTop = this.cardLayout.dragY - this.cardLayout.dragTopOffset;
            int dragBottom = this.cardLayout.dragY + this.cardLayout.dragBottomOffset;
            int scrollY = this.cardLayout.scrollView.getScrollY();
            // For example, with height 800 and scrollY 100, the bottom edge counts as reached once
            // dragBottom is 900 or more.
            boolean reachedBottom = dragBottom >= height + scrollY;
            int scrollYDistance = 0;
            if (reachedBottom && this.cardLayout.scrollDirection == ScrollDirection.DIRECTION_DOWN) {
                scrollYDistance = 20;
                this.cardLayout.scrollOffset = this.cardLayout.scrollOffset - 20;
            } else if (dragTop < scrollY && this.cardLayout.scrollDirection == ScrollDirection.DIRECTION_UP) {
                scrollYDistance = -20;
                this.cardLayout.scrollOffset = this.cardLayout.scrollOffset + 20;
            } else {
                // When neither edge applies, pending runs are removed and scrollBy below receives
                // 0.
                this.cardLayout.mHandler.removeCallbacks(this.cardLayout.autoScrollRunnable);
            }
            this.cardLayout.requestDisallowInterceptTouchEvent(false);
            this.cardLayout.scrollView.scrollBy(0, scrollYDistance);
        }
    }
}
