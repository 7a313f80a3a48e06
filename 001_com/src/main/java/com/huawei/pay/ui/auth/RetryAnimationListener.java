/*
 * When an animation ends, it sets the watched view's text to the try-again string if the view is a
 * TextView. It then starts the stored translate animation on that view. The view is held weakly,
 * so a collected view is skipped.
 */
package com.huawei.pay.ui.auth;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.huawei.pay.StringResourceIds;

import java.lang.ref.WeakReference;

final class RetryAnimationListener implements Animation.AnimationListener {
    private TranslateAnimation animation;
    private WeakReference<View> viewRef;

    public RetryAnimationListener(View view, TranslateAnimation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        if (this.viewRef != null) {
            View view = this.viewRef.get();
            if (view instanceof TextView) {
                ((TextView) view).setText(StringResourceIds.hwpay_try_again);
            }

            // The text is updated even when no follow-up animation is stored; the animation needs
            // both it and the view.
            if (this.animation != null && view != null) {
                view.startAnimation(this.animation);
            }
        }

    }
}
