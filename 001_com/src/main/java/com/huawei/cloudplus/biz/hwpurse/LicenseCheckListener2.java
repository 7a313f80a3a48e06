/*
 * Click listener that flips the page's backButton between checked and unchecked, using its tag as
 * the current state, then logs the resulting tag.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.view.View;

import com.huawei.cloudplus.common.util.PayUtils;

final class LicenseCheckListener2 implements View.OnClickListener {

	final RechargePage page;

	LicenseCheckListener2(RechargePage rechargePage) {
		page = rechargePage;
	}

	@Override
	public final void onClick(View v) {
		// The tag "YES" means checked; any other tag, including null, counts as unchecked.
		if ("YES".equals(page.backButton.getTag())) {
			PayUtils.setUncheckedState(page.backButton);
		} else {
			PayUtils.setCheckedState(page.backButton);
		}
		PayUtils.logDebug(RechargePage.logTag, " checkbox  " + page.backButton.getTag());
	}

}
