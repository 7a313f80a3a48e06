/*
 * Records on the owning AccountBindPage that the user cancelled its SMS progress dialog by setting
 * dialogCancelled to true.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.content.DialogInterface;

/**
 * 发送短信 进度条 取消
 */
final class CancelListener2 implements DialogInterface.OnCancelListener {
	CancelListener2(AccountBindPage accountbindpage) {
		this.owner = accountbindpage;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.dialogCancelled = true;
	}

	final AccountBindPage owner;
}
