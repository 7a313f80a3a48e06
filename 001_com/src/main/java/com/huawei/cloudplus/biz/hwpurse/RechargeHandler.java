/*
 * Dispatches RechargePage messages on the looper of the thread that created the page. Codes 17 and
 * 20 rebuild the recharge dialog, then disable or enable the license button respectively. Code 25
 * is the getSign success code and starts the developer sign check through PaySignHelper. Code 26
 * is the failure code: it shows a server error when the network is up, or a connect-fail dialog
 * when it is down. Other codes are ignored.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

final class RechargeHandler extends Handler {
    final RechargePage page;

    RechargeHandler(RechargePage rechargePage) {
        this.page = rechargePage;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 17:
                this.page.start2();
                // The page treats licenseButton as optional, so both rebuild cases null-check it
                // before toggling.
                if (this.page.licenseButton != null) {
                    PayUtils.disableButton(this.page.licenseButton);
                }
                break;
            case 20:
                this.page.start2();
                if (this.page.licenseButton != null) {
                    PayUtils.enableButton(this.page.licenseButton);
                }
                break;
            case 25:
                PayUtils.logDebug(RechargePage.TAG, "getSign_ok");
                RechargePage.requestPaySign(this.page);
                break;
            case 26:
                // The progress dialog opened by the recharge click is dismissed before either
                // error message appears.
                this.page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logDebug(RechargePage.TAG, "链接失败 ---");
                if (PayUtils.isNetworkAvailable(this.page.activity)) {
                    this.page.payConfig.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, this.page.activity, null);
                } else {
                    this.page.payConfig.sdkConfig.getDialogHelper().showConnectFailDialog(this.page.activity, null);
                }
                break;
            default:
                break;
        }
    }
}
