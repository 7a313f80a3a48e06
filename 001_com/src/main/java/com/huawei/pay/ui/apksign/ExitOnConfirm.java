/*
 * Same steps as the other action: dismiss the dialog, then finish the warning's activity, so
 * confirming also exits.
 */
package com.huawei.pay.ui.apksign;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

final class ExitOnConfirm implements DialogButtonAction {
	final ApkSignWarning	owner;

	ExitOnConfirm(ApkSignWarning owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction(AlertDialogFragment dialog) {
		dialog.dismissAllowingStateLoss();
		this.owner.activity.finish();
	}
}
