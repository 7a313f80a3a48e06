/*
 * Requests a new SMS code from the field's right-text button, ignoring taps within 200 ms of the
 * last accepted one; Math.abs also lets a tap through after the clock moves back.
 */
package com.huawei.pay.ui.oobe;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;

final class RightTextClickListener implements
        EditTextWithRightText.OnRightTextClickListener {

    final com.huawei.pay.ui.oobe.CardInfoOobeActivity activity;

    RightTextClickListener(CardInfoOobeActivity act) {
        activity = act;
    }

    @Override
    public final void onClick() {
        // 添加时间间隔判断，避免重复发送短信
        if (Math.abs(System.currentTimeMillis() - activity.lastOnclickTime) >= 200L) {
            activity.lastOnclickTime = System.currentTimeMillis();
            CardInfoOobeActivity.requestSmsCode(activity);
        }
    }
}
