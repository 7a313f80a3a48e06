package com.huawei.cloudplus.pay;

import android.view.View;

final class CancelButtonListener2 implements View.OnClickListener {
	final SelectPayPage2 page;

	CancelButtonListener2(final SelectPayPage2 page1) {
		page = page1;
	}

	@Override
	public final void onClick(View v) {
		// isEnabled is called for its side effect; its result is ignored.
		page.dismissProgress();
		if (page.callback != null) {
			page.callback.isEnabled();
		}
	}
}
