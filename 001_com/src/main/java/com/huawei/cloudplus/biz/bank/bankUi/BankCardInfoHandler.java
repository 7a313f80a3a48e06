/*
 * Handles three messages for the card info screen: 1001 from the keyboard resize listener, 54000
 * carrying a response, and 54001 on failure. A 1001 message shows or hides the line image and the
 * bottom text, then runs the whole 54000 path as well. The 54000 path dismisses the helper's
 * dialog and reads a channel from the response string. It then either shows an error message, or
 * stores the channel and, when startedBind is set, moves on to the auth code step. Every path ends
 * in the base handler.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankCardInfoHandler extends Handler {
    final BankCardInfoUI bankCardInfoUi;

    BankCardInfoHandler(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // The keyboard listener sends arg1 as 1 when the height grew by 200 or more, and
                // as 2 when it shrank by more than 200. Any value other than 1 hides both views.
                if (msg.arg1 == 1) {
                    bankCardInfoUi.lineImage.setVisibility(View.VISIBLE);
                    bankCardInfoUi.bottomText.setVisibility(View.VISIBLE);
                } else {
                    bankCardInfoUi.lineImage.setVisibility(View.GONE);
                    bankCardInfoUi.bottomText.setVisibility(View.GONE);
                }
                // falls through: a layout change also runs the response handling below
            case 54000:
                bankCardInfoUi.initParams.sdkConfig.getDialogHelper().dismissDialog();
                // The 1001 messages built by the keyboard listener carry no obj, so on that path
                // they only dismiss the dialog.
                if (msg.obj != null) {
                    String channelId = PayUtils.parseChannelFromResponse((String) msg.obj);
                    // The exact string invalid_bindid gets its own message. An empty or null
                    // channel is shown as a sign failure.
                    if ("invalid_bindid".equals(channelId)) {
                        bankCardInfoUi.initParams.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900215, bankCardInfoUi.activity);
                    } else if (TextUtils.isEmpty(channelId)) {
                        bankCardInfoUi.initParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, bankCardInfoUi.activity);
                    } else {
                        bankCardInfoUi.cardEntity.setChannel(channelId);
                        // The channel is read back from the entity after it is set. A UnionPay
                        // channel swaps in the UnionPay bottom note.
                        if ("UnionPay".equals(bankCardInfoUi.cardEntity.getChannel())) {
                            bankCardInfoUi.bottomText.setText(R.string.huaweipay_unionpay_note);
                        }
                        // The flag is cleared before goToAuthCode runs, so one started bind
                        // triggers that call only once.
                        if (bankCardInfoUi.startedBind) {
                            bankCardInfoUi.startedBind = false;
                            bankCardInfoUi.goToAuthCode(true);
                        }
                    }
                }
                super.handleMessage(msg);
                return;
            case 54001:
                // A failure while the network is available is shown as a sign failure. With no
                // network, the connect-fail dialog opens with a null second argument.
                if (PayUtils.isNetworkAvailable(bankCardInfoUi.activity)) {
                    bankCardInfoUi.initParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, bankCardInfoUi.activity);
                } else {
                    bankCardInfoUi.initParams.sdkConfig.getDialogHelper().showConnectFailDialog(bankCardInfoUi.activity, null);
                }
                super.handleMessage(msg);
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
