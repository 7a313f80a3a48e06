/*
 * Updates PayPasswordFragment while the payment password is locked. Each timer tick shows the
 * remaining lock time as a tip and locks the keyboard while a lock duration remains. A state
 * change clears the tip and unlocks the keyboard.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.timer.LockStateInfo;
import com.huawei.wallet.common.log.Logger;

final class LockTimeListener implements com.huawei.pay.timer.Listener {
    final PayPasswordFragment dialog;

    LockTimeListener(PayPasswordFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final void onEvent(LockStateInfo lockState) {
        Logger.debug("hwpaysdk", "onTimeTick info:" + lockState, false);
        String tips = null;
        int minutes;
        int hours;
        // Seconds are shown only when hours and minutes are both zero. For example, 0h 0m 45s uses
        // the seconds text, 0h 5m 45s the minutes text with 5, and 1h 5m the hours-and-minutes
        // text with 1 and 5.
        if (lockState.hours == 0 && lockState.minutes == 0) {
            int seconds = lockState.seconds;
            tips = this.dialog.getString(StringResourceIds.hwpay_error_pay_pass_locked_s, Integer.valueOf(seconds));
        } else {
            hours = 0;
            if (lockState.hours != 0) {
                hours = lockState.hours;
            }
            minutes = 0;
            if (lockState.minutes != 0) {
                minutes = lockState.minutes;
            }
            if (hours == 0) {
                tips = this.dialog.getString(StringResourceIds.hwpay_error_pay_pass_locked_m, Integer.valueOf(minutes));
            } else {
                tips = this.dialog.getString(StringResourceIds.hwpay_error_pay_pass_locked_h_m, Integer.valueOf(hours), Integer.valueOf(minutes));
            }
        }
        // The tip is passed with false on every tick, just as onStateChanged clears it.
        this.dialog.showInputTips(tips, false);
        // A zero duration leaves the keyboard as it is; only onStateChanged unlocks it.
        if (lockState.lockDuration > 0L) {
            this.dialog.keyBoardView.setKeyBoardLocked(true);
        }
    }

    @Override
    public final void onStateChanged() {
        this.dialog.showInputTips("", false);
        this.dialog.keyBoardView.setKeyBoardLocked(false);
    }
}
