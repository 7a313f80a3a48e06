/*
 * Dispatches DownloadThread's messages to three callbacks on the handler's looper thread. The
 * codes are package-private, so only classes in this package, such as DownloadThread, use them by
 * name.
 */
package com.huawei.android.selfupdate.thread;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.selfupdate.info.AppDownloadInfo;

/**
 * Receives the download's progress (what 0), success (what 1) and failure (what 2, arg1 the
 * reason: 1 check failed, 2 bad address, 3 no connection, 4 file not writable, 5 read error).
 */
public abstract class AppDownloadHandler extends Handler {
	static final int PROGRESS = 0;
	static final int SUCCESS = 1;
	static final int FAILED = 2;

	public abstract void doInDownloadProgress(AppDownloadInfo info);

	public abstract void doDownloadSuccess(AppDownloadInfo info);

	public abstract void doDownloadFailed(int reason);

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PROGRESS:
			doInDownloadProgress((AppDownloadInfo) msg.obj);
			break;
		case SUCCESS:
			doDownloadSuccess((AppDownloadInfo) msg.obj);
			break;
		// Any code besides 0 and 1 counts as failure and passes arg1 on as the reason.
		default:
			doDownloadFailed(msg.arg1);
			break;
		}
	}
}
