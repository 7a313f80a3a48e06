/*
 * Parses JSON replies from the server. initSystemInfo accepts a reply only when its returnCode is
 * "0", may cache the raw text on disk along with its dicVer, and then applies it to the shared
 * InitParams while holding that object's lock. dealCreditcardbin decompresses the resList field
 * into a JSON array and writes one entry per line to a file.
 */
package com.huawei.cloudplus.common.server;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealServierJson {

	private static String TAG = DealServierJson.class.getSimpleName();
	private InitParams initParams;
	private Context context;

	public DealServierJson(Context context, InitParams initParams) {
		this.initParams = initParams;
		this.context = context;
	}

	/**
	 * Returns true only when result is non-empty, parses, and has returnCode "0". Any exception,
	 * including a missing returnCode, is caught and gives false.
	 */
	public boolean initSystemInfo(String result, boolean islocal) {
		Util.logDetaile(TAG, " result " + result);
		boolean ret =false;
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
					String returnCode = json.getString("returnCode");
					if ("0".equals(returnCode)) {
						if (islocal) {
							// dicVer stays null when the key is absent or holds JSON null, and
							// FileUtil gets it together with the full raw reply.
							String dicVer=null;
							if (!json.isNull("dicVer")) {
								dicVer = json.getString("dicVer");
							}
							FileUtil.updateSystemInfo(context,dicVer, result);
						}
						// Locking initParams keeps other code that synchronizes on the same object
						// from seeing a half-applied update.
						synchronized (this.initParams) {
							Util.todealSystemInfo(initParams, json);
						}
						ret= true;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns true only after at least one entry is written. An empty array leaves any existing
	 * file untouched and returns false.
	 */
	public static boolean dealCreditcardbin(String result, File path) {
		Util.logDetaile(TAG, "dealCreditcardbin result " + result);
		try {
			JSONObject json = new JSONObject(result);
			String returnCode = json.getString("returnCode");
			if ("0".equals(returnCode)) {
				String resList = json.getString("resList");
				resList = Util.uncompressStr(resList);
				JSONArray jsonArray = new JSONArray(resList);
				if (jsonArray != null) {
					int num = jsonArray.length();
					Util.logDetaile(TAG, "creditcardbin length " + num);
					if (num > 0) {
						try {
							if (path.exists()) {
								path.delete();
							}
							FileOutputStream f = new FileOutputStream(path);
							OutputStreamWriter osw = new OutputStreamWriter(f,
									"UTF-8");
							String crlf = System
									.getProperty("line.separator");
							for (int i = 0; i < num; i++) {
								// Each entry is followed by the platform line separator, so a
								// two-entry array gives a two-line file.
								String bin = jsonArray.getString(i) + crlf;
								osw.write(bin);
							}
							osw.flush();
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
