/*
 * Toggles the license checkbox on the wallet page: a click unchecks the page's backButton when its
 * tag is "YES" and checks it otherwise, then logs the resulting tag.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

final class LicenseCheckListener implements View.OnClickListener {
	final PursePageView page;

	LicenseCheckListener(PursePageView page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		if ("YES".equals(page.backButton.getTag())) {
			PayUtils.setUncheckedState(page.backButton);
		} else {
			PayUtils.setCheckedState(page.backButton);
		}
		PayUtils.logDebug(PursePageView.TAG, " checkbox  " + page.backButton.getTag());
	}
}
