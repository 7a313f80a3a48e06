/*
 * Rebuilds PurseMainPage through start2 on messages 17 and 20. It then disables (17) or enables
 * (20) the license button if one exists. Other messages are ignored.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class PurseRefreshHandler extends Handler {
	final PurseMainPage owner;
	PurseRefreshHandler(PurseMainPage owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 17:
				owner.start2();
				if(owner.licenseButton != null) {
					PayUtils.disableButton(owner.licenseButton);
				}
				break;
			case 20:
				owner.start2();
				if(owner.licenseButton != null) {
					PayUtils.enableButton(owner.licenseButton);
				}
				break;
			default:
				break;
		}
	}
}
