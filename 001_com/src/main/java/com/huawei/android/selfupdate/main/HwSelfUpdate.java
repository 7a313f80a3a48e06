/*
 * A facade over the self-update threads, which share state through HwSelfUpdateUtility's statics.
 * The change-log and download calls read the version that the last check stored there. Checks and
 * downloads each start on a new thread and answer through the given handlers, and the cancel calls
 * only set static flags that the running threads poll. Installing hands the saved package file to
 * the system installer, and reporting posts a JSON record on its own thread.
 */
package com.huawei.android.selfupdate.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.android.selfupdate.pojo.UpdateDetailItem;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;
import com.huawei.android.selfupdate.thread.CheckNewVersionThread;
import com.huawei.android.selfupdate.thread.DownloadService;
import com.huawei.android.selfupdate.thread.DownloadThread;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.pay.server.https.ServerHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Entry to the self-update: check for a newer version, download and install it, and report the
 * outcome. Checks and downloads run on their own threads; results come to the handlers given.
 */
public class HwSelfUpdate {
	private Handler changeLogHandler;

	/**
	 * Stores the package name, from which DESEncryptor later derives its key, and only logs
	 * whether a native library is bundled.
	 */
	public static void initSoFile(Context context, String packageName) {
		HwSelfUpdateUtility.setPackegename(packageName);
		HwSelfUpdateUtility.LOG_D(HwSelfUpdate.class, "native library present: " + HwSelfUpdateUtility.isSoFileExist(context));
	}

	public void startCheckNewVersion(String packageName, Context context, AppCheckNewVersionHandler handler) {
		// The flag is static and reset before the thread starts, so a new start clears an earlier
		// cancel, and one cancel affects whichever check is running.
		CheckNewVersionThread.setCancelCheckFlag(false);
		new Thread(new CheckNewVersionThread(context, packageName, handler)).start();
	}

	public void cancelCheckNewVerison() {
		CheckNewVersionThread.setCancelCheckFlag(true);
	}

	public void startDownloadApp(Context context, AppDownloadHandler handler) {
		new Thread(new DownloadService(context, handler)).start();
	}

	public void cancelDownloadApp() {
		// Sets the static flag that DownloadThread polls between reads; a cancelled download sends
		// no result message. A cancel made before that thread reaches run is undone, because run
		// clears the flag.
		DownloadThread.cancel();
	}

	/** The change log of the version the last check found. */
	public void startPullChangeLog(Context context, AppPullChangeLogHandler handler) {
		changeLogHandler = handler;
		ApplicationInfo app = HwSelfUpdateUtility.getApplicationInfo();
		// With no stored version or no description, the handler gets message 0, which
		// AppPullChangeLogHandler turns into pullChangeLogFailed.
		if (app == null || app.DESCRIPTION == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		List<UpdateDetailItem> items = new ArrayList<UpdateDetailItem>();
		UpdateDetailItem item = new UpdateDetailItem();
		// Prefers VERSION_NAME and falls back to VERSION, so the entry's name is null when both
		// are missing.
		item.versionName = app.VERSION_NAME != null ? app.VERSION_NAME : app.VERSION;
		item.description = app.DESCRIPTION;
		items.add(item);
		// The single-entry list travels as the object of message 1, which becomes
		// pullChangeLogSuccess.
		handler.sendMessage(handler.obtainMessage(1, items));
	}

	public void cancelPullChangeLog() {
		if (changeLogHandler != null) {
			// Removing both codes drops a result that is still queued; one that was already
			// handled cannot be taken back.
			changeLogHandler.removeMessages(0);
			changeLogHandler.removeMessages(1);
		}
	}

	public void startInstallApk(Context context, String path, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the installer.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Posts the outcome (type 3: installed) of an update to the report address. */
	public void startReportAppUpdateLog(Context context, final int type, final String versionId, final String description,
			final String packageName) {
		final String url = HwSelfUpdateUtility.getReportUrl();
		// Without a report address set through HwSelfUpdateUtility, nothing is sent and no thread
		// starts.
		if (url == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					JSONObject report = new JSONObject().put("packageName", packageName).put("versionID", versionId)
							.put("type", type).put("description", description);
					HttpPost post = new HttpPost(ServerHost.rewrite(url));
					post.setEntity(new StringEntity(report.toString(), "UTF-8"));
					// The response is not read and failures are only logged, so the caller never
					// learns whether the report arrived.
					client.execute(post);
				} catch (Exception e) {
					HwSelfUpdateUtility.LOG_D(HwSelfUpdate.class, "report failed " + e);
				} finally {
					// Shutting the manager down in finally frees the client's connections whether
					// or not the post succeeded.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
}
