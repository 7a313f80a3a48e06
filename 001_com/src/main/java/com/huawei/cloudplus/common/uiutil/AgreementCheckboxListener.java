/*
 * Toggles the owning page's license checkbox on each click, treating a tag equal to "YES" as
 * checked, and then logs whatever tag PayUtils left on the box.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

final class AgreementCheckboxListener implements View.OnClickListener {
	final BankPayPage owner;

	AgreementCheckboxListener(BankPayPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if ("YES".equals(owner.licenseButton.getTag())) {
			PayUtils.uncheckCheckbox(owner.licenseButton);
		} else {
			PayUtils.checkCheckbox(owner.licenseButton);
		}
		PayUtils.logDebug(BankPayPage.TAG,
				" checkbox  " + owner.licenseButton.getTag());
	}
}
