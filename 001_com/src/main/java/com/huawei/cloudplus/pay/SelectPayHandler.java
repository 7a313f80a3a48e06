/*
 * Handles the agreement messages for the select-pay page. Code 17, LicensePage's agreeWhat,
 * disables the license button; 20, its disagreeWhat, enables it. Other codes are ignored.
 */
package com.huawei.cloudplus.pay;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class SelectPayHandler extends Handler{
	final SelectPayPage2 page;
	SelectPayHandler(final SelectPayPage2 page2){
		super(); 
		page=page2;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			if (page.licenseButton != null) {
				PayUtils.disableButton(page.licenseButton);
			}
			break;
		case 20:
			if (page.licenseButton != null) {
				PayUtils.enableButton(page.licenseButton);
			}
			break;
		}
	}

}
