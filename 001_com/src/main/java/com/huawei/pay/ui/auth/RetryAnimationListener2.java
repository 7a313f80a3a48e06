/*
 * Chains a shake after a first animation. When that animation ends, the title switches to the
 * try-again text and the shake animation starts on the same view.
 */
package com.huawei.pay.ui.auth;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.huawei.pay.StringResourceIds;

import java.lang.ref.WeakReference;

final class RetryAnimationListener2 implements Animation.AnimationListener {
    /**
     * Held weakly so a pending animation does not keep the view of a closed dialog in memory.
     */
    private WeakReference<View> viewRef;
    private TranslateAnimation shakeAnimation;

    public RetryAnimationListener2(View titleView, TranslateAnimation shakeAnimation) {
        this.viewRef = new WeakReference<View>(titleView);

        this.shakeAnimation = shakeAnimation;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        TextView textView = null;
        View view = null;
        if (this.viewRef != null) {
            view = this.viewRef.get();
            // The text is set only on a TextView, but the shake runs on any view that is still
            // reachable; a collected view skips both steps.
            if ((view instanceof TextView)) {
                textView = (TextView)view;
                textView.setText(StringResourceIds.hwpay_try_again);
            }
            if (this.shakeAnimation != null && view != null) {
                view.startAnimation(this.shakeAnimation);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
