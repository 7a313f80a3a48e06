/*
 * Handles UI messages for a DialogManager on the looper of the thread that created it. Message
 * 1001 swaps in new progress text with a fade-in. Messages 1002 and 1003 set the width of the
 * current CustomDialog's root layout to one of two fixed dip sizes, but only while that dialog is
 * showing.
 */
package com.huawei.cloudplus.common.uiutil;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.huawei.cloudplus.common.util.PayUtils;

final class DialogHandler extends Handler {
    final DialogManager manager;

    DialogHandler(DialogManager dialogmanager) {
        super();
        manager = dialogmanager;
    }

    @Override
    public final void handleMessage(Message message) {
        // Message 1001 expects the new text under the bundle key "text". If no progress view
        // exists yet, the method returns before calling super.
        switch (message.what) {
        case 1001:
            String s = message.getData().getString("text");
            if (manager.progressMessageView != null) {
                manager.progressMessageView.setText(s);
                AnimationSet animationset = new AnimationSet(true);
                // Fades the new text in from 20% to full opacity over 300 ms.
                AlphaAnimation alphaanimation = new AlphaAnimation(0.2F, 1.0F);
                alphaanimation.setDuration(300L);
                animationset.addAnimation(alphaanimation);
                manager.progressMessageView.startAnimation(animationset);
                manager.progressMessageView.invalidate();
                break;
            }
            return;

        case 1002:
            if (manager.currentDialog != null && manager.currentDialog.isShowing()) {
                // The width is written into the root's existing layout params, the ones set
                // through setContentView in CustomDialog.onCreate.
                manager.currentDialog.getRootLayout().getLayoutParams().width = PayUtils.dipToPx(
                        manager.currentDialog.getContext(), PayUtils.toTwoThirds(513));
                manager.currentDialog.getRootLayout().invalidate();
            }
            break;

        case 1003:
            if (manager.currentDialog != null && manager.currentDialog.isShowing()) {
                manager.currentDialog.getRootLayout().getLayoutParams().width = PayUtils.dipToPx(
                        manager.currentDialog.getContext(), PayUtils.toTwoThirds(413));
                manager.currentDialog.getRootLayout().invalidate();
            }
            break;
        }
        super.handleMessage(message);
    }
}
