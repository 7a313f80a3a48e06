/*
 * Reacts to page messages: codes 17 and 20 rebuild the wallet page, then check or uncheck the
 * license box respectively; others are ignored.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class PursePageHandler extends Handler {
	final PursePageView page;

	PursePageHandler(PursePageView page) {
		super();
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg){
		switch (msg.what) {
			default:
				break;
			case 17:
				page.showPayFailed();
				// backButton stays null when showPayFailed shows no license box.
				if (page.backButton != null) {
					PayUtils.setCheckedState(page.backButton);
				}
				break;
			case 20:
				page.showPayFailed();
				if (page.backButton != null) {
					PayUtils.setUncheckedState(page.backButton);
				}
				break;
		}
	}
}
