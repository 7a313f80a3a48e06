/*
 * Splits the check's outcome into two callbacks. Every code other than 1 counts as failure, so any
 * unexpected message ends in handleCheckFailed with its arg1.
 */
package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;

/**
 * Receives the check's result on the thread that made it: what 1 is a finished check (with the
 * newer version, or null when there is none), what 0 a failed one (arg1 the reason).
 */
public abstract class AppCheckNewVersionHandler extends Handler {
	public abstract void handleCheckSuccess(AppNewVersionInfo info);

	public abstract void handleCheckFailed(int reason);

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			handleCheckSuccess((AppNewVersionInfo) msg.obj);
		} else {
			handleCheckFailed(msg.arg1);
		}
	}
}
