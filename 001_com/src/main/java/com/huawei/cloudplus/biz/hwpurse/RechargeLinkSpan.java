/*
 * Clickable span that does the same as RechargeLinkClickListener. It calls startRecharge, gated by
 * the agreement check, and logs the recharge-link event whether or not the recharge began.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.text.style.ClickableSpan;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class RechargeLinkSpan extends ClickableSpan {
	final PurseMainPage owner;
	RechargeLinkSpan(PurseMainPage owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.startRecharge();
		WelmeRio.onEvent(owner.activity, "mypurse_page","recharge_link");
	}
}
