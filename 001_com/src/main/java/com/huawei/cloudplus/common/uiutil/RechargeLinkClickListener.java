/*
 * Click handler for the recharge page's license link. It reports an event keyed
 * "recharge_money_page" and "license_link", dismisses any open dialog, and starts the order
 * payment through the page with the handler it was given.
 */
package com.huawei.cloudplus.common.uiutil;

import android.os.Handler;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.callback.FinishableLifecycle;

final class RechargeLinkClickListener implements View.OnClickListener {
	
	final BankPayPage owner;
	
	private final FinishableLifecycle callback;
	private final Handler handler;

	RechargeLinkClickListener(BankPayPage owner, Handler handler) {
		this.owner = owner;
		this.callback = null;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		if (this.callback != null) {
			this.callback.finish();
		}
		
		WelmeRio
		.onEvent(owner.activity, "recharge_money_page", "license_link");
		
		owner.payConfig.sdkConfig.getDialogHelper().dismissDialog();
		owner.startOrderPay(this.handler);
	}
}
