/*
 * Handles the card-number screen's replies to a channel request. 54000 carries a server response
 * from which a channel is parsed. An "invalid_bindid" channel shows one error message, and an
 * empty channel shows the sign-fail message. Any other channel either restarts payment through a
 * new BankPayController (cards whose channel is "UnionPay") or continues with payWithBoundCard.
 * 54001 reports a failed request.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.bindpay.BankPayController;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankInputCardNumHandler extends Handler {
    final BankInputCardNumUI activity;
    BankInputCardNumHandler(BankInputCardNumUI inputcardnumui) {
        this.activity = inputcardnumui;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 54000:
                // A null response is ignored entirely, so the dialog and the screen stay as they
                // are.
                if(msg.obj != null){
                    String parsedChannel = PayUtils.parseChannelFromResponse((String) msg.obj);
                    if("invalid_bindid".equals(parsedChannel)){
                        this.activity.mInitParams.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900215, this.activity.mActivity);
                    } else {
                        if (!TextUtils.isEmpty(parsedChannel)) {
                            // Only a card currently on "UnionPay" is rerouted. Its channel is
                            // overwritten with the parsed one before the controller is built, so
                            // startPay works with the new channel. The controller gets a null
                            // handler.
                            if ("UnionPay".equals(activity.selectedBankCard.getChannel())) {
                                activity.mInitParams.sdkConfig.getDialogHelper().dismissDialog();
                                activity.selectedBankCard.setChannel(parsedChannel);
                                BankPayController controller = new BankPayController(activity.mInitParams, activity.mActivity, null, activity.selectedBankCard, null);
                                controller.startPay(null);
                            } else {
                                activity.payWithBoundCard();
                            }
                        } else {
                            activity.mInitParams.sdkConfig.getDialogHelper()
                                    .showMessage(R.string.huaweipay_sign_fail, activity.mActivity);
                        }
                    }
                }
                break;
            case 54001:
                // The dialog is closed first. The message then depends on connectivity: with a
                // network the failure is shown as a sign failure, without one the connect-fail
                // dialog appears.
                activity.mInitParams.sdkConfig.getDialogHelper().dismissDialog();
                if (PayUtils.isNetworkAvailable(activity.mActivity)) {
                    activity.mInitParams.sdkConfig.getDialogHelper()
                            .showMessage(R.string.huaweipay_sign_fail, activity.mActivity);
                } else {
                    activity.mInitParams.sdkConfig.getDialogHelper().showConnectFailDialog(
                            activity.mActivity, null);
                }
                break;
            default:
                break;
        }
        // Runs after every case; the base Handler implementation does nothing.
        super.handleMessage(msg);
    }
}
