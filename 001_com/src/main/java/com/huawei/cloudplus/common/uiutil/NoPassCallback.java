/*
 * Retry action for the NoPass toggle. start2 shows a loading dialog and reruns the request with
 * force set to the opposite of the toggle's current state; after NoPassHandler has reverted the
 * toggle, that is the state the user asked for. stop does nothing.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Lifecycle;

final class NoPassCallback implements Lifecycle {
	final NoPassView owner;

	NoPassCallback(NoPassView owner) {
		this.owner = owner;
	}

	@Override
	public final void start2() {
		owner.payManager.sdkConfig.getDialogHelper().showProgressDialog
                (owner.context, R.string.loading, false);

		new NoPassRequestThread(owner, !owner.toggleButton.isChecked()).start();
	}

	@Override
	public final void stop() {
	}
}
