/*
 * Writes its stored position into CardLayout.currentPosition when the animation ends. As a result,
 * the layout's current position changes only after the animation finishes.
 */
package com.huawei.wallet.ui.carddisplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PositionAnimatorListener extends AnimatorListenerAdapter {
    final CardLayout cardLayout;
    private int position;

    public PositionAnimatorListener(CardLayout cardLayout, int position) {
        this.cardLayout = cardLayout;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.cardLayout.currentPosition = this.position;
        super.onAnimationEnd(animation);
    }
}
