/*
 * Marks the page's login as finished when the dialog is cancelled. LoginCallback checks that flag
 * before delivering anything.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.content.DialogInterface;

/** Cancelling the create-account dialog ends the attempt: a late login answer is then ignored. */
final class CancelListener implements DialogInterface.OnCancelListener {
	private final CardPayPage owner;

	CancelListener(CardPayPage page) {
		this.owner = page;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.loginDone = true;
	}
}
