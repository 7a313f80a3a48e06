/*
 * Accept button of the license dialog: saves "YES" as the agreement choice, closes the dialog and
 * sends the page's agreeWhat message to the caller's handler.
 */
package com.huawei.cloudplus.pay;

import android.os.Message;
import android.view.View;

import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayPreferences;

final class LicenseAcceptListener implements View.OnClickListener {
	final LicensePage page;
	private final CustomDialog dialog;
	LicenseAcceptListener(final LicensePage page1, final CustomDialog dialog1){
		page=page1;
		dialog=dialog1;
	}
	@Override
	public final void onClick(View v) {
		PayPreferences.setAcceptAgreement("YES", page.activity);
		dialog.dismiss();
		Message msg = page.callbackHandler.obtainMessage(page.agreeWhat);
		// obtainMessage has already set what, so this assignment only repeats it.
		msg.what = page.agreeWhat;
		page.callbackHandler.sendMessage(msg);
	}

}
