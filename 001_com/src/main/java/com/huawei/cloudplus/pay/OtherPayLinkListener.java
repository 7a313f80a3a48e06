/*
 * Link to other payment methods on the select-pay page. It acts only when the agreement checkbox
 * counts as agreed; it then hides the checkbox, switches to the full selection page and reports
 * the click.
 */
package com.huawei.cloudplus.pay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.util.PayUtils;

final class OtherPayLinkListener implements View.OnClickListener {
	final SelectPayPage2 page;

	OtherPayLinkListener(final SelectPayPage2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		if (PayUtils.isCheckboxAgreed((View) page.licenseButton)) {
			page.hideCheckbox();
			page.onOtherPayClicked();
			WelmeRio.onEvent(page.activity, "samll_bind_card_page", "otherpay_link");
		}
	}
}
