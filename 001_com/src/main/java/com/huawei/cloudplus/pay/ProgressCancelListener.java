/*
 * Ends the payment when the progress dialog is cancelled: logs it, closes the dialog, then has the
 * owner call finishWithCode30000.
 */
package com.huawei.cloudplus.pay;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.util.PayUtils;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final PayController owner;
	ProgressCancelListener(final PayController payController) {
		owner=payController;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		PayUtils.logError(PayController.TAG, "showProgressDialog  finish();");
		dialog.dismiss();
		owner.finishWithCode30000();
	}
}
