/*
 * Turns the messages from HwSelfUpdate.startPullChangeLog into two callbacks: message 1 carries
 * the entry list as its object, and any other code means failure.
 */
package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.selfupdate.pojo.UpdateDetailItem;

import java.util.List;

/**
 * Receives the change log of the version found (what 1), or its absence (what 0).
 */
public abstract class AppPullChangeLogHandler extends Handler {
	public abstract void pullChangeLogSuccess(List<UpdateDetailItem> items);

	public abstract void pullChangeLogFailed();

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The unchecked cast relies on the sender putting a List of UpdateDetailItem in obj.
			pullChangeLogSuccess((List<UpdateDetailItem>) msg.obj);
		} else {
			pullChangeLogFailed();
		}
	}
}
