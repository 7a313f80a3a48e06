/*
 * Lets the thumb image act as the switch, so that a press flips the toggle.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.MotionEvent;
import android.view.View;

final class ToggleTouchListener implements View.OnTouchListener {
    final ToggleThumbController controller;

    ToggleTouchListener(ToggleThumbController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is ACTION_DOWN, and returning false leaves the event to the thumb's own handling.
            case 0:
                controller.toggle.toggle();
        }
        return false;
    }
}
