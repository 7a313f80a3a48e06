/*
 * Turns lock-timer events into a countdown tip in the password dialog and locks or unlocks its
 * keyboard. It only receives events while the dialog has it registered, between resume and pause.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.timer.Listener;
import com.huawei.pay.timer.LockStateInfo;
import com.huawei.wallet.common.log.Logger;

final class PayPwdLockListener implements Listener {
    private final PayPwdDialogFragment fragment;

    PayPwdLockListener(PayPwdDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(LockStateInfo info) {
        Logger.debug("hwpaysdk", "onTimeTick info:" + info, false);
        String tip;
        // With under a minute left, the tip shows seconds. Otherwise it shows hours and minutes,
        // or minutes alone when hours is 0; for example, 0h 5m 30s shows the minutes text with 5.
        if(info.hours == 0 && info.minutes == 0) {
            int seconds = info.seconds;
            tip = this.fragment.getString(StringResourceIds.hwpay_error_pay_pass_locked_s, Integer.valueOf(seconds));
        } else {
            int hours;
            if(info.hours != 0) {
                hours = info.hours;
            } else {
                hours = 0;
            }

            int minutes;
            if(info.minutes != 0) {
                minutes = info.minutes;
            } else {
                minutes = 0;
            }

            tip = hours == 0 ? this.fragment.getString(StringResourceIds.hwpay_error_pay_pass_locked_m, Integer.valueOf(minutes))
                    : this.fragment.getString(StringResourceIds.hwpay_error_pay_pass_locked_h_m, Integer.valueOf(hours), Integer.valueOf(minutes));
        }

        this.fragment.showTip(tip, false);
        // The tip is shown in every case, but only a positive remaining lock duration locks the
        // keyboard.
        if(info.lockDuration > 0L) {
            this.fragment.keyBoard.setKeyBoardLocked(true);
        }

    }

    @Override
    public final void onStateChanged() {
        this.fragment.showTip("", false);
        this.fragment.keyBoard.setKeyBoardLocked(false);
    }
}
