/*
 * Listens for the cloud responses registered by WebPayController.show. When a response equals the
 * configured pay event, it dismisses the progress dialog and the web payment dialog it was built
 * with. Other responses are ignored.
 */
package com.huawei.cloudplus.biz.alipay;

import com.huawei.cloudplus.common.callback.ResponseProvider;
import com.huawei.cloudplus.common.callback.ResponseProviderListener;
import com.huawei.cloudplus.common.util.PayUtils;

final class WebPayReportListener implements ResponseProviderListener {
    final WebPayController owner;
    private final PayWebDialog dialog;

    WebPayReportListener(WebPayController webPayController, PayWebDialog payWebDialog) {
        this.owner = webPayController;
        this.dialog = payWebDialog;
    }

    @Override
    public final void onResponse(ResponseProvider response) {
        if (this.owner.payParams.sdkConfig.payEvent.equals(response.getResponse())) {
            PayUtils.logDebug(WebPayController.TAG, "setReportListener ");
            this.owner.payParams.sdkConfig.getDialogHelper().dismissDialog();
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }
}
