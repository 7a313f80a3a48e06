/*
 * A static store used by HwSelfUpdate and the self-update threads, plus small helpers for logging,
 * proxies, the user agent, files and connectivity. The found version is read and set under the
 * class lock and the download state is volatile. The addresses and package name are plain statics
 * without synchronization.
 */
package com.huawei.android.selfupdate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.huawei.android.selfupdate.pojo.ApplicationInfo;

import java.io.File;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * State and helpers shared by the self-update threads: server addresses, the checked package, the
 * version found, and the download state (-1 idle, 0 downloading, 1 finished).
 */
public final class HwSelfUpdateUtility {
	private static String checkUrl;
	private static String reportUrl;
	private static String packageName;
	private static ApplicationInfo applicationInfo;
	/**
	 * Starts at -1; DownloadThread sets it to 1 when it ends, whatever the outcome.
	 */
	private static volatile int downloadingState = -1;

	private HwSelfUpdateUtility() {
	}

	public static void LOG_D(Class cls, String msg) {
		// Tags the log with the class's simple name; String.valueOf writes a null message as the
		// text "null".
		Log.d(cls.getSimpleName(), String.valueOf(msg));
	}

	public static String getCheckUrl() {
		return checkUrl;
	}

	public static void setCheckUrl(String url) {
		checkUrl = url;
	}

	public static String getReportUrl() {
		return reportUrl;
	}

	public static void setReportUrl(String url) {
		reportUrl = url;
	}

	public static String getPackegename() {
		return packageName;
	}

	public static void setPackegename(String name) {
		packageName = name;
	}

	/**
	 * synchronized, so a reader on one thread sees the info that another thread stored.
	 */
	public static synchronized ApplicationInfo getApplicationInfo() {
		return applicationInfo;
	}

	public static synchronized void setApplicationInfo(ApplicationInfo info) {
		applicationInfo = info;
	}

	public static int getCurentDownloadingState() {
		return downloadingState;
	}

	public static void setCurentDownloadingState(int state) {
		downloadingState = state;
	}

	/** True when the app carries a native library (the incremental-update engine). */
	public static boolean isSoFileExist(Context context) {
		// Any file ending in .so in the app's native library directory counts.
		String dir = context.getApplicationInfo().nativeLibraryDir;
		// A missing directory makes list return null, which, like a null path, gives false.
		String[] names = dir == null ? null : new File(dir).list();
		if (names != null) {
			for (String name : names) {
				if (name.endsWith(".so")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Routes the client through the system's HTTP proxy when one is set. */
	public static void setHttpProxy(HttpRequest request, HttpClient client, Context context) {
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			// A missing port gives 80; a port that is not a number makes parseInt throw
			// NumberFormatException.
			int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			// Set on the client's params, so it applies to every later request made on that
			// client.
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
		}
	}

	public static String getUserAgent() {
		// For example, release 4.4 on model X gives "HwSelfUpdate (Android 4.4; X)".
		return "HwSelfUpdate (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	public static boolean deleteFile(String path) {
		File file = path == null ? null : new File(path);
		// False for a null path, a missing file or a failed delete, so callers cannot tell these
		// cases apart.
		return file != null && file.exists() && file.delete();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The network must be connected, not just connecting.
		return info != null && info.isConnected();
	}
}
