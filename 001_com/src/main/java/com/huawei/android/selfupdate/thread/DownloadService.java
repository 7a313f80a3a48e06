/*
 * Places the new package in the app's files directory and keeps starting DownloadThread workers
 * until the shared download state in HwSelfUpdateUtility becomes 1. It takes SPATH from the
 * ApplicationInfo stored by the version check and records the resolved path as STORAGEPATH. It
 * deletes any existing file at that path, then loops. State 0 means a worker is running, so the
 * loop sleeps. Any other value starts a new worker once the network is available and sets the
 * state to 0.
 */
package com.huawei.android.selfupdate.thread;

import android.content.Context;
import android.os.Handler;

import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;

import java.io.File;
import java.io.IOException;

public class DownloadService implements Runnable {

	private Context mContext;
	private Handler mHandler;

	public DownloadService(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	@Override
	public void run() {
		// Starting at -1 makes the first pass of the loop start a worker instead of waiting.
		HwSelfUpdateUtility.setCurentDownloadingState(-1);

		try {
			// 完整包存放地址
			String apk_name = HwSelfUpdateUtility.getApplicationInfo().SPATH;
			String storagePath = mContext.getFilesDir() + File.separator
					+ apk_name;
			// A SPATH such as "../x.apk" resolves outside the files directory, so the method
			// returns without deleting or downloading anything.
			if (!isInFilesDir(storagePath)) {
				HwSelfUpdateUtility.LOG_D(getClass(),
						"apk storage path is outside the files directory");
				return;
			}
			HwSelfUpdateUtility.getApplicationInfo().STORAGEPATH = storagePath;

			HwSelfUpdateUtility.LOG_D(getClass(), "apk storage path="
					+ HwSelfUpdateUtility.getApplicationInfo().STORAGEPATH
					+ ";mContext.getFilesDir() + File.separator ="
					+ mContext.getFilesDir() + File.separator);
			// 移除原有版本包
			HwSelfUpdateUtility.deleteFile(HwSelfUpdateUtility.getApplicationInfo().STORAGEPATH);
			// 若已下载最新版本到本地，则无需重新下载；
			while (HwSelfUpdateUtility.getCurentDownloadingState() != 1) {
				// 正在下载，则不下载
				if (HwSelfUpdateUtility.getCurentDownloadingState() == 0) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				// 检查网络状态,若断网，禁止升级
				if (HwSelfUpdateUtility.isNetworkAvailable(mContext)) {
					// 等待2s
					try {
						Thread.sleep(2000);
						HwSelfUpdateUtility.LOG_D(getClass(), "DownloadThread begin");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// 下载
					DownloadThread downloadThread = new DownloadThread(mContext,
							mHandler);
					new Thread(downloadThread).start();
					// The state is set to 0 after the worker starts, so later passes sleep instead
					// of starting a second worker.
					HwSelfUpdateUtility.setCurentDownloadingState(0);
				}
			}
			HwSelfUpdateUtility.LOG_D(getClass(), "download end");
		} catch (Exception e1) {
			HwSelfUpdateUtility.LOG_D(getClass(), "DownloadService --- Exception");
		}

	}

	/**
	 * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
	 * the check. The separator appended to base stops a sibling directory whose name merely starts
	 * with the files directory's name from matching.
	 */
	private boolean isInFilesDir(String path) throws IOException {
		String base = mContext.getFilesDir().getCanonicalPath() + File.separator;
		return new File(path).getCanonicalPath().startsWith(base);
	}
}
