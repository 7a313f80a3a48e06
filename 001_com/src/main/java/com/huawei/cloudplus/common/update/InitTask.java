/*
 * Decides at start whether an account login must run before the pay flow and, as the Handler that
 * receives the login's reply, starts the flow once that reply arrives. The flow waits only when
 * the account app is installed and holds an account; in every other case start() begins it at
 * once. A failed login does not stop payment: the flow starts either way, and only the loaded flag
 * differs.
 */
package com.huawei.cloudplus.common.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.pay.PayController;

/**
 * Finishes the init that the currency dialog held back: the account login when the account app
 * holds an account (reply 2001), then the pay flow.
 */
public final class InitTask extends Handler {
	private final Activity activity;
	private final PayRequest payRequest;
	private final PayController controller;

	public InitTask(Activity activity, PayRequest payRequest) {
		this.activity = activity;
		this.payRequest = payRequest;
		this.controller = new PayController(activity, payRequest);
	}

	public final void start() {
		if (HwAccountHelper.isHwIdInstalled(activity)) {
			// Set before the account check, so the flag is recorded even when no account exists
			// and the flow starts straight away.
			payRequest.sdkConfig.hwIdInstalled = true;
			if (HwAccountHelper.hasHwIdAccount(activity)) {
				payRequest.setAccessToken(null);
				// The helper is given this handler and code 2001; start() returns here, and the
				// flow waits for handleMessage.
				new HwAccountHelper(activity, this, 2001, payRequest).login(true);
				return;
			}
		}
		controller.startPayFlow();
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other message codes are ignored, so only the login reply can start the flow from here.
		if (msg.what == 2001) {
			// A return code other than "success", or a missing one, leaves accountInfoLoaded
			// unchanged but still falls through to the pay flow.
			if ("success".equals(msg.getData().getString("hwaccount_info_returncode"))) {
				payRequest.sdkConfig.accountInfoLoaded = true;
			}
			controller.startPayFlow();
		}
	}
}
