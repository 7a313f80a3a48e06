/*
 * Turns height changes of the input layout into 1001 messages for the card info screen's handler,
 * which shows or hides the bottom views. Width is ignored. A shrink of 200 or less, or a growth of
 * under 200, sends nothing.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Message;

import com.huawei.cloudplus.common.uiutil.InputMethodLinearLayout;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankCardKeyboardListener implements InputMethodLinearLayout.OnResizeListener {
    final BankCardInfoUI bankCardInfoUi;

    BankCardKeyboardListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void OnResize(int w, int dh, int oldw, int dOldH) {
        PayUtils.logDebug("BankCardInfoUI", "h::" + dh + " oldh" + dOldH);
        // 2: height shrank by more than 200, 1: height grew by at least 200
        int flag = 0;
        // For example, with an old height of 1000, a new height of 700 is a 300 shrink and gives
        // flag 2. A new height of 1250 gives k = 250 and flag 1. A new height of 900 sends
        // nothing.
        if (dh >= dOldH || dOldH - dh <= 200) {
            int k = dh - dOldH;
            if (k >= 200) {
                flag = 1;
            }
        } else {
            flag = 2;
        }
        if (flag != 0) {
            Message msg = new Message();
            msg.what = 1001;
            msg.arg1 = flag;
            bankCardInfoUi.handler.sendMessage(msg);
        }
    }
}
