/*
 * Handles cancellation of the payment-result dialog by logging it and passing null to the host
 * PaymentResultView's verifyListener.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.util.PayUtils;

final class BankPayCancelListener implements
		DialogInterface.OnCancelListener
{
	final PaymentResultView host;

	BankPayCancelListener(PaymentResultView host)
	{
		this.host = host;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		PayUtils.logDebug(PaymentResultView.TAG,
				"huaweipay_pay_success  setOnCancelListener");

		this.host.verifyListener.accepts(null);
	}
}
