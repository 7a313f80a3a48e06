/*
 * Pairs a Handler, bound to the Looper of whatever thread builds it, with the SzfPayLauncher that
 * owns it.
 */
package com.huawei.cloudplus.biz.szf;

import android.os.Handler;

/**
 * Handler of the SZF card launcher; it is built on the launcher's thread.
 */
final class SzfPayHandler extends Handler {
	final SzfPayLauncher owner;

	SzfPayHandler(SzfPayLauncher owner) {
		this.owner = owner;
	}
}
