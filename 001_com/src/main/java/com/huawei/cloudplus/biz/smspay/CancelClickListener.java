/*
 * Click handler for the small page's cancel button: records an analytics event, dismisses the
 * dialog, then reports the cancellation and finishes through cancelPayment.
 */
package com.huawei.cloudplus.biz.smspay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class CancelClickListener implements View.OnClickListener {
	final SmallSmsPayDialog dialog;

	CancelClickListener(SmallSmsPayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		WelmeRio.onEvent(dialog.activity, "small_purse_page",
				"cancel_button");
		dialog.dismissDialog();
		dialog.cancelPayment();
	}
}
