/*
 * Once a layout pass completes, scrolls the card info activity's scroll layout to the bottom of
 * its inner view, then unregisters the activity's stored globalLayoutListener from the note
 * layout's observer.
 */
package com.huawei.pay.ui.card;

import android.view.ViewTreeObserver;

final class CardInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardInfoBaseSwitchListener holder;

    CardInfoLayoutListener(CardInfoBaseSwitchListener cardInfoBaseSwitchListener) {
        holder = cardInfoBaseSwitchListener;
    }

    @Override
    public final void onGlobalLayout() {
        holder.activity.scrollToBottom(holder.activity.scrollLayout, holder.activity.scrollInnerView);
        holder.activity.donotNoteLayout.getViewTreeObserver().removeGlobalOnLayoutListener(holder.activity.globalLayoutListener);
    }
}
