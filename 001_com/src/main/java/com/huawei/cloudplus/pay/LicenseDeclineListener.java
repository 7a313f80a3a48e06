/*
 * Decline button of the license dialog: saves "NO" as the agreement choice, closes the dialog and
 * sends disagreeWhat to the caller's handler. It mirrors LicenseAcceptListener but uses the other
 * message code.
 */
package com.huawei.cloudplus.pay;

import android.os.Message;
import android.view.View;

import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayPreferences;

final class LicenseDeclineListener implements View.OnClickListener {
	final LicensePage page;
	private final CustomDialog dialog;
	LicenseDeclineListener(final LicensePage page1, final CustomDialog dialog1){
		page =page1;
		dialog=dialog1;
	}
	@Override
	public final void onClick(View v) {
		PayPreferences.setAcceptAgreement("NO", page.activity);// 设为"不同意"协议
		dialog.dismiss();
		Message msg = page.callbackHandler.obtainMessage(page.disagreeWhat);
		msg.what = page.disagreeWhat;
		page.callbackHandler.sendMessage(msg);
	}
}
