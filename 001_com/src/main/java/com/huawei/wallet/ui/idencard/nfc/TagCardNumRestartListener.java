/*
 * Restarts the out animation when the in animation's card translation ends, which closes the loop
 * between the two; start and repeat events are ignored.
 */
package com.huawei.wallet.ui.idencard.nfc;

import android.view.animation.Animation;

final class TagCardNumRestartListener implements Animation.AnimationListener {
    final TagReadCardNumActivity activity;

    TagCardNumRestartListener(TagReadCardNumActivity tagReadCardNumActivity) {
        this.activity = tagReadCardNumActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.playOutAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
