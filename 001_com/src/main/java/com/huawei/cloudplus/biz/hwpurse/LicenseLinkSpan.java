/*
 * Makes the linked tail of the license note clickable: a tap calls the page's requestPayCheck with
 * its handler3 and records a license_link event.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.text.style.ClickableSpan;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class LicenseLinkSpan extends ClickableSpan {
	final PursePageView page;

	LicenseLinkSpan(PursePageView page) {
		super();
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		page.requestPayCheck(page.handler3);
		WelmeRio.onEvent(page.activity, "mypurse_page", "license_link");
	}
}
