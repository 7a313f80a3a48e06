/*
 * Click handler for the "more pay types" link: after the license check passes, it hides the
 * checkbox, closes the shared progress dialog and this page's dialog, exits with error, and only
 * then logs the analytics event.
 */
package com.huawei.cloudplus.biz.smspay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.util.PayUtils;

final class OtherPayClickListener implements View.OnClickListener {
	final SmallSmsPayDialog dialog;

	OtherPayClickListener(SmallSmsPayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (PayUtils.isCheckboxAgreed((View) dialog.licenseCheckBox)) {
			dialog.hideCheckbox();
			dialog.payContext.sdkConfig.getDialogHelper()
					.dismissDialog();
			dialog.dismissDialog();
			dialog.exitWithError();
			WelmeRio.onEvent(dialog.activity, "small_sms_page",
					"otherpay_link");
		}
	}
}
