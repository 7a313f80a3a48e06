/*
 * A ScrollView whose over-scroll effect a card stack switches off while a card is dragged and on
 * again once it is dropped.
 */
package com.huawei.wallet.ui.carddisplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scroll view holding a card stack; its edge rebound is turned off while a card is dragged. */
public class CardScrollView extends ScrollView {
    public CardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanRebound(boolean canRebound) {
        // OVER_SCROLL_NEVER suppresses the edge effect; ALWAYS restores it.
        setOverScrollMode(canRebound ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }
}
