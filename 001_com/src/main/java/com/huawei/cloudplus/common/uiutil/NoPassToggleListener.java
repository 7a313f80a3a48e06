/*
 * Reacts to toggle changes. A change flagged by owner.updating was made by code, so the flag is
 * cleared and nothing is sent. Otherwise a loading dialog appears and a request starts with b as
 * force.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.BooleanListener;

final class NoPassToggleListener implements BooleanListener {
	final NoPassView owner;

	NoPassToggleListener(NoPassView owner) {
		this.owner = owner;
	}

	@Override
	public final void onStateChanged(boolean b) {
		if (owner.updating) {
			owner.updating = false;
		} else {
			owner.payManager.sdkConfig.getDialogHelper().showProgressDialog(owner.context, R.string.loading, false);
			new NoPassRequestThread(owner, b).start();
		}
	}
}
