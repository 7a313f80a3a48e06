/*
 * Reads settings from the config.properties asset, reopening and parsing it on every lookup, and
 * turns them into ints or an environment tag. A missing file, a missing key or an unparsable
 * number collapses to null or the -123456789 sentinel, which callers replace with their own
 * defaults.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigProperties {
	private static final String TAG = ConfigProperties.class.getSimpleName();

	public static int getBindCardNum(Context context) {
		readConfigProperty(context,
				"total_bindcard_num");
		
		int num = getIntConfig(context,
				"total_bindcard_num");
		// The sentinel means the key was absent or not an integer, and the count falls back to 1.
		if (-123456789 == num) {
			return 1;
		}
		return num;
	}

	public static int getIntConfig(Context context,
			String metaDataKey) {
		String valuePro = readConfigProperty(context, metaDataKey);
		int value = -123456789;
		try {
			// parseInt also throws for a null value, so a missing key yields the sentinel, as does
			// a stored value of -123456789 itself.
			value = Integer.parseInt(valuePro);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getEnvironmentValue(Context context) {
		String testVersion = readConfigProperty(context,
				"test_version");
		PayUtils.logError(TAG, "getEnvironmentValue " + testVersion);
		// Case-insensitive, so "true" also selects the test environment; a missing file or key
		// gives ENV_LIVE.
		if ("TRUE".equalsIgnoreCase(testVersion)) {
			return "ENV_TEST";
		} else {
			return "ENV_LIVE";
		}
	}

	private static String readConfigProperty(Context context, String key) {
		String version = null;
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open("config.properties");
			properties.load(in);
			version = properties.getProperty(key, null);
			properties.clear();
		} catch (Exception ee) {
			PayUtils.logError(TAG, "no config.properties");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return version;
	}
}
