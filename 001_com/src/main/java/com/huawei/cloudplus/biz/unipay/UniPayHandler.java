/*
 * Receives the carrier SDK's messages on the Android handler that UniWoPayBankPayer passes to the
 * SDK, and dispatches on msg.arg1. Value 1 opens the bank pay page with a UniPayCallback pointing
 * back here, so the callback can reach the owner's activity, context and order number. Value 2
 * closes the progress dialog and shows a server error, or a connection failure when there is no
 * network. Value 3 only closes the dialog, and other values do nothing.
 */
package com.huawei.cloudplus.biz.unipay;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.util.PayUtils;

final class UniPayHandler extends Handler {
	final UniWoPayBankPayer owner;
	UniPayHandler(UniWoPayBankPayer owner){
		this.owner = owner;
	}
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The log line calls msg.obj.toString(), so every message arriving here needs a non-null
        // obj.
        PayUtils.logDebug("UniPayBaseHelper", "msg.arg1:" + msg.arg1 + ";msg.arg2:" + msg.arg2 + ";msg.obj:"
                + msg.obj.toString());
        switch (msg.arg1) {
            case 1:
                new BankPayPage(owner.activity, owner.payContext, null).startBankPay(new UniPayCallback(this),
                        true);
                break;
            case 2:
                owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logDebug(UniWoPayBankPayer.tag, "showErrorDialog 异常 ");
                // 检查网络是否连接
                if (PayUtils.isNetworkAvailable(owner.activity)) {// 有网络可用，显示错误对话框
                    owner.payContext.sdkConfig.getDialogHelper().showConfirmMessage(
                            R.string.huaweipay_server_error, owner.activity, null);
                } else {
                    owner.payContext.sdkConfig.getDialogHelper().showConnectFailDialog(owner.activity, null);
                }

                break;
            case 3:
                owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                break;
        }
    }
}
