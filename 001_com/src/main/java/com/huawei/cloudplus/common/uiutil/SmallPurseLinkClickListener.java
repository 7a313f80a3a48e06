/*
 * Click handler for a license link. It reports an event keyed "small_purse_page" and
 * "license_link", then starts the order payment with the given handler, without dismissing any
 * dialog first.
 */
package com.huawei.cloudplus.common.uiutil;

import android.os.Handler;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

//小钱包
final class SmallPurseLinkClickListener implements View.OnClickListener {
	final BankPayPage owner;

	private final Handler handler;

	SmallPurseLinkClickListener(BankPayPage owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		WelmeRio
				.onEvent(owner.activity, "small_purse_page", "license_link");
		owner.startOrderPay(this.handler);
	}
}
