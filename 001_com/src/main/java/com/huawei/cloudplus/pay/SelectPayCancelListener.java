/*
 * Runs when the select-pay dialog is cancelled. Like CancelButtonListener2, it hides the progress
 * indicator and runs the page's cancel callback if one exists.
 */
package com.huawei.cloudplus.pay;

import android.content.DialogInterface;

final class SelectPayCancelListener implements DialogInterface.OnCancelListener{
	 final SelectPayPage2 page;
	SelectPayCancelListener(final SelectPayPage2 page){
		this.page=page;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		page.dismissProgress();
		if (page.callback != null) {
			page.callback.isEnabled();
		}
	}
}
