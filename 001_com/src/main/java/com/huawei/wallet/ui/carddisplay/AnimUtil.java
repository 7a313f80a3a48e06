/*
 * Computes a cached bottom distance for the last card in a stack, and builds short animators that
 * move a card vertically while restoring its scale and alpha to 1. calcLastCardDisToBottom keeps
 * its result in the shared static field lastCardDisToBottom. createCardAnimatorAt hands a target
 * of position times offset to createCardAnimator.
 */
package com.huawei.wallet.ui.carddisplay;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.huawei.wallet.common.log.Logger;

public final class AnimUtil {
    /**
     * Shared by all callers; zero means not yet computed, which is what the check below tests.
     */
    static volatile float lastCardDisToBottom;

    // Computed once and cached; never smaller than one card step
    public static float calcLastCardDisToBottom(int cardNum, float v18Ratio) {
        Logger.debug("baselib", "Animutil calLastCardDisToBottom lastCardDisToBottom= " + lastCardDisToBottom, false);
        if (((double) lastCardDisToBottom) == 0.0d) {
            float step = v18Ratio * 6.0f;
            // For example, with v18Ratio 2 and cardNum 5, step is 12 and the result is 144 - 48 =
            // 96. With cardNum 13 it would be 0, so it is raised to 12.
            lastCardDisToBottom = (v18Ratio * 72.0f) - (((float) (cardNum - 1)) * step);
            if (lastCardDisToBottom < step) {
                lastCardDisToBottom = step;
            }
            Logger.debug("baselib", "Animutil calLastCardDisToBottom cal lastCardDisToBottom= " + lastCardDisToBottom, false);
        }
        return lastCardDisToBottom;
    }

    public static ObjectAnimator createCardAnimator(View view, float from, float to) {
        // Scale and alpha animate from the view's current values to 1 over 50 ms.
        return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationY", new float[]{from, to}), PropertyValuesHolder.ofFloat("scaleX", new float[]{view.getScaleX(), 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{view.getScaleY(), 1.0f}), PropertyValuesHolder.ofFloat("alpha", new float[]{view.getAlpha(), 1.0f})}).setDuration(50);
    }

    public static ObjectAnimator createCardAnimatorAt(View view, int position, float collapseOffset) {
        // Starts from the view's current Y, so a card already moving continues from where it is.
        return createCardAnimator(view, view.getY(), ((float) position) * collapseOffset);
    }
}
