/*
 * Runnable that shows a warning dialog over the given activity; both of its dialog actions dismiss
 * the dialog and finish the activity, so any choice closes it.
 */
package com.huawei.pay.ui.apksign;

import android.support.v4.app.FragmentActivity;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class ApkSignWarning implements Runnable {
	final FragmentActivity	activity;

	ApkSignWarning(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Each action gets this object so it can reach the activity through its field.
		new AlertDialogFragment(this.activity.getString(StringResourceIds.returnCodeclient10007des),
				this.activity.getString(StringResourceIds.confirm), new ExitOnConfirm(this), new ExitOnCancel(this))
				.show(this.activity.getSupportFragmentManager(), "apkSign_dialog");
	}
}
