/*
 * Clickable text span for the recharge page: a tap records an event, calls dismissAll on the pay
 * dialogs and asks the page to run a pay check with its handler4.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.text.style.ClickableSpan;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class LicenseLinkSpan2 extends ClickableSpan {

	final RechargePage page;

	LicenseLinkSpan2(RechargePage rechargePage) {
		page = rechargePage;
	}

	@Override
	public final void onClick(View widget) {
		WelmeRio.onEvent(page.activity, "recharge_money_page", "license_link");
		page.payContext.payInfo.getDialogs().dismissAll();			
		page.requestPayCheck(page.handler4);	
	}
}
