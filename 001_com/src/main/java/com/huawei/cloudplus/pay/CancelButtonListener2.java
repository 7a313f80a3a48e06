/*
 * Cancel button of the select-pay page: hides the progress indicator, then runs the page's cancel
 * callback if one was given.
 */
package com.huawei.cloudplus.pay;

import android.view.View;

final class CancelButtonListener2 implements View.OnClickListener {
	final SelectPayPage2 page;

	CancelButtonListener2(final SelectPayPage2 page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.dismissProgress();
		if (page.callback != null) {
			page.callback.isEnabled();
		}
	}
}
