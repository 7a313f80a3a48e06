/*
 * Click listener for PurseMainPage's recharge link. It calls startRecharge, which applies the
 * agreement check, and then records the link event even when the check blocks the recharge.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmerio.android.v1.WelmeRio;

final class RechargeLinkClickListener implements OnClickListener {
	final PurseMainPage owner;
	RechargeLinkClickListener (PurseMainPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.startRecharge();
		WelmeRio.onEvent(owner.activity, "mypurse_page","recharge_link");
	}
}
