/*
 * Starts the in animation through the static helper when the out animation's card translation
 * ends; start and repeat events are ignored, so only the end moves the loop on.
 */
package com.huawei.wallet.ui.idencard.nfc;

import android.view.animation.Animation;

final class TagCardNumReturnListener implements Animation.AnimationListener {
    final TagReadCardNumActivity activity;

    TagCardNumReturnListener(TagReadCardNumActivity tagReadCardNumActivity) {
        this.activity = tagReadCardNumActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        TagReadCardNumActivity.playInAnimation(this.activity);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
