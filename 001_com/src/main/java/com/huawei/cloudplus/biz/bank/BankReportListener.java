/*
 * Closes the bank result flow when the reported response equals the SDK's current payEvent. It
 * logs, dismisses the shared dialog and finishes the page's activity, except when the submit
 * params carry pay type "15". Responses that do not match are ignored.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.ResponseProvider;
import com.huawei.cloudplus.common.callback.ResponseProviderListener;
import com.huawei.cloudplus.common.util.PayUtils;

final class BankReportListener implements ResponseProviderListener {

    final BankResultPage page;

    BankReportListener(BankResultPage resultPage) {
        this.page = resultPage;
    }

    @Override
    public final void onResponse(ResponseProvider response) {
        if (page.payConfig.sdkConfig.payEvent.equals(response.getResponse())) {
            PayUtils.logDebug(BankResultPage.TAG, "setReportListener ");
            page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
            if (!"15".equals(page.payConfig.getSubmitParams().getPayType())) {
                page.activity.finish();
            }
        }
    }

}
