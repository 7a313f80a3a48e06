/*
 * Dialog action that dismisses the dialog, then finishes the owning warning's activity.
 */
package com.huawei.pay.ui.apksign;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

final class ExitOnCancel implements DialogButtonAction {
	final ApkSignWarning	owner;

	ExitOnCancel(ApkSignWarning owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction(AlertDialogFragment dialog) {
		// Allowing state loss keeps dismissal from failing after the activity saved its state.
		dialog.dismissAllowingStateLoss();
		this.owner.activity.finish();
	}
}
