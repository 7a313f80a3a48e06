/*
 * A message handler for the auth code screen. Message 1000 finishes that screen with success, and
 * every message, 1000 included, then goes on to the base Handler.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Handler;
import android.os.Message;

final class BankAuthCodeHandler extends Handler {
    final BankAuthCodeUI bankAuthCodeUi;

    BankAuthCodeHandler(BankAuthCodeUI ui) {
        bankAuthCodeUi = ui;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                bankAuthCodeUi.finishWithSuccess();
                break;
        }
        super.handleMessage(msg);
    }
}
