/*
 * Toggles the page's license checkbox: a "YES" tag gets unchecked and anything else checked
 * through PayUtils. startPayTask later reads that tag to decide whether binding may go ahead.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

final class LicenseCheckListener implements View.OnClickListener {
	final BankResultPage page;
	
	LicenseCheckListener (final BankResultPage page) {
		this.page = page;
	}
	
	public final void onClick(View v) {
		if ("YES".equals(this.page.licenseButton.getTag())) {
			PayUtils.uncheckCheckbox(this.page.licenseButton);
		} else {
			PayUtils.checkCheckbox(this.page.licenseButton);
		}
		PayUtils.logDebug(BankResultPage.TAG, " checkbox  " + this.page.licenseButton.getTag());
	}
}
