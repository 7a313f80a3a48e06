/*
 * Handles a tap on the license text. It records the event, dismisses the dialog helper's dialog
 * and starts order payment with the page's resultHandler, so the replies return to ResultHandler.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class LicenseLinkListener implements View.OnClickListener {
    final BankResultPage page;

    LicenseLinkListener(BankResultPage bankResultPage) {
        page = bankResultPage;
    }

	public final void onClick(View v) {
		WelmeRio.onEvent(this.page.activity, "pay_success_page", "license_link");
		this.page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
		this.page.startOrderPay(this.page.resultHandler);
	}
}
