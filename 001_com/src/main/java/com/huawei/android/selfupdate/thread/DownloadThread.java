/*
 * Runs on its own thread. It fetches the package from the found version's DOWNLOADURL with an HTTP
 * GET and streams it to STORAGEPATH, updating an MD5 digest and posting a progress message for
 * each chunk. At the end it posts one result message coded for AppDownloadHandler. A static
 * volatile flag lets cancel stop the read loop from another thread, and the shared download state
 * is set to finished in every case.
 */
package com.huawei.android.selfupdate.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.selfupdate.info.AppDownloadInfo;
import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.pay.server.https.ServerHost;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads the package of the version found to its storage path, reporting progress, then checks
 * its size and MD5 against the file list. The download state is 1 (finished) afterwards, whatever
 * the outcome.
 */
public class DownloadThread implements Runnable {
	/**
	 * Static, so one cancel stops whichever download is running; volatile, so the reading thread
	 * sees a cancel made on the caller's thread.
	 */
	private static volatile boolean cancelled;
	private final Handler mHandler;

	public DownloadThread(Context context, Handler handler) {
		mHandler = handler;
	}

	public static void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		// Cleared at the start, so a cancel issued before the thread runs is lost.
		cancelled = false;
		ApplicationInfo app = HwSelfUpdateUtility.getApplicationInfo();
		AppDownloadInfo info = new AppDownloadInfo();
		info.STORAGEPATH = app.STORAGEPATH;
		int reason = 0;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(ServerHost.rewrite(app.DOWNLOADURL)));
			// Any status other than 200 is reported as reason 2.
			if (response.getStatusLine().getStatusCode() != 200) {
				reason = 2;
			} else {
				info.TOTALSIZE = response.getEntity().getContentLength();
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				reason = save(response.getEntity().getContent(), info, md5);
				// Checked only when saving ended without error or cancel. The byte count must
				// equal BYTESIZE, and the hex digest must match MD5 ignoring case; a missing MD5
				// becomes the text "null", which never matches. On a mismatch the file is deleted
				// and reason 1 is reported.
				if (reason == 0 && !cancelled && (info.CURRENTPROGRESS != app.BYTESIZE
						|| !toHex(md5.digest()).equalsIgnoreCase(String.valueOf(app.MD5)))) {
					HwSelfUpdateUtility.deleteFile(info.STORAGEPATH);
					reason = 1;
				}
			}
		} catch (IllegalArgumentException e) {
			// An address that cannot be parsed makes the HttpGet constructor throw
			// IllegalArgumentException, also reason 2; any other failure, such as no connection,
			// becomes reason 3 below.
			reason = 2;
		} catch (Exception e) {
			reason = 3;
		} finally {
			client.getConnectionManager().shutdown();
		}
		// A cancelled download sends no result at all, so the handler hears only progress
		// messages.
		if (!cancelled) {
			Message msg = mHandler.obtainMessage(reason == 0 ? AppDownloadHandler.SUCCESS : AppDownloadHandler.FAILED, reason, 0, info);
			mHandler.sendMessage(msg);
		}
		// Set after the message is posted, so the handler can run before the state reads 1.
		HwSelfUpdateUtility.setCurentDownloadingState(1);
	}

	/**
	 * Returns 0 when the stream ends or a cancel stops the loop, 4 when the file cannot be opened,
	 * and 5 on a read or write error.
	 */
	private int save(InputStream in, AppDownloadInfo info, MessageDigest md5) {
		FileOutputStream out;
		try {
			out = new FileOutputStream(info.STORAGEPATH);
		} catch (FileNotFoundException e) {
			return 4;
		}
		try {
			byte[] buffer = new byte[8192];
			for (int n; !cancelled && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				md5.update(buffer, 0, n);
				// Each progress message gets its own copy, because info keeps changing on this
				// thread while the handler reads it on another. With an 8192-byte buffer, a 1 MB
				// package sends at least 128 progress messages.
				info.CURRENTPROGRESS += n;
				AppDownloadInfo progress = new AppDownloadInfo();
				progress.CURRENTPROGRESS = info.CURRENTPROGRESS;
				progress.TOTALSIZE = info.TOTALSIZE;
				progress.STORAGEPATH = info.STORAGEPATH;
				mHandler.sendMessage(mHandler.obtainMessage(AppDownloadHandler.PROGRESS, progress));
			}
			return 0;
		} catch (IOException e) {
			return 5;
		} finally {
			// A failure to close is only logged and does not change the returned code.
			try {
				out.close();
				in.close();
			} catch (IOException e) {
				HwSelfUpdateUtility.LOG_D(getClass(), "close failed");
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff stops negative bytes from sign-extending, so each byte gives
			// exactly two digits; for example, -1 gives ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
