/*
 * Runs account operations for the pay flow: login, exchanging a service token for an access token,
 * fetching user info and checking the password or fingerprint. Each instance holds a Context, a
 * Handler, a request code and the PayRequest. The callback classes read these fields directly,
 * update the PayRequest and post a Message with that request code, so every reply arrives on the
 * one Handler. Static helpers check whether the account app and an account are present, read the
 * login values cached by LoginCallback, mask names and turn failure bundles into short reason
 * strings.
 */
package com.huawei.cloudplus.biz.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hwpay.HuaweiPayActivity;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.hwid.openapi.OpenHwID;

import java.util.HashMap;

public class HwAccountHelper {

	static final String TAG = HwAccountHelper.class.getName();

	public static final HashMap sessionMap = new HashMap();
	public static final HashMap bundleMap = new HashMap();
	public static final HashMap callbackMap = new HashMap();
	public static final HashMap tokenMap = new HashMap();

	/**
	 * These four fields are package-private so the callback classes can use them; config is
	 * dereferenced by verifyFingerprint and by every callback success path, so those need a
	 * non-null PayRequest.
	 */
	Context context;
	Handler handler;
	int requestCode;
	PayRequest config;

	private String clientId;

	public HwAccountHelper(Context context, Handler handler, int acquireStoken, PayRequest pr) {
		this.context = context;
		this.handler = handler;
		this.requestCode = acquireStoken;
		this.config = pr;

		// The client id is chosen once per instance: only the environment "ENV_TEST" selects the
		// test id; any other value, or a null request, selects the production id.
		if (pr != null && !TextUtils.isEmpty(pr.getEnvironment()) && "ENV_TEST".equals(pr.getEnvironment())) {
			clientId = "YOUR_TEST_CLIENT_ID";// 测试
		} else {
			clientId = "YOUR_CLIENT_ID";// 正式
		}
	}

	/**
	 * Any stored type is parsed through String.valueOf, so Integer 1107 and "1107" both give 1107;
	 * a missing key becomes "null", fails to parse, and gives 0, as does any other failure.
	 */
	private static int getIntFromBundle(Bundle httpBundle, String key) {
		int result = 0;
		if (httpBundle != null) {
			try {
				result = Integer.parseInt(String.valueOf(httpBundle.get(key)));
			} catch (Throwable e) {
				// ignore
			}
		}
		return result;
	}

	/**
	 * Opens the account app's settings screen with request code 10000; if it cannot be started,
	 * the exception is printed and nothing else happens.
	 */
	public static void launchAccountSettings(Activity activity) {
		try {
			Intent intent = new Intent();
			intent.setAction("com.huawei.hwid.ACTION_MAIN_SETTINGS");
			intent.setPackage("com.huawei.hwid");
			intent.putExtra("channel", 20000003);
			activity.startActivityForResult(intent, 10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	public static boolean isHwIdInstalled(Context mContext) {
		boolean result = false;
		PackageManager packageManager = mContext.getPackageManager();
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.huawei.hwid",
					PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				result = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}

	/**
	 * The checks run in a fixed order: nspStatus first, so a bundle with nspStatus "6" and
	 * returnCode 2 yields invalid_session, not cancel. Then returnCode 2 or error 1107 gives
	 * cancel, returnCode 100 or 102 gives internet_error, and anything else gives gateWay_error.
	 */
	static String getFailReason(Bundle result) {
		String ret;
		String nspStatus = OutReturn.getNSPSTATUS(result);
		int returnCode = OutReturn.getRetCode(result);
		int error = getIntFromBundle(result, "error");

		if ("6".equals(nspStatus) || "102".equals(nspStatus)) {
			PayUtils.logDebug(TAG, "服务返回session过期，需重新登录 nspStatus " + nspStatus);
			ret = "invalid_session";
		} else if (2 == returnCode || 1107 == error) {
			PayUtils.logDebug(TAG, "用户取消了请求");
			// 用户取消了请求
			ret = "cancel";
		} else if (100 == returnCode || 102 == returnCode) {
			PayUtils.logDebug(TAG, "网络异常,请检查网络。是否重试?");
			// 网络异常
			ret = "internet_error";
		} else {
			// An unrecognised failure logs the name of every bundle key and header, without
			// values, before gateWay_error is returned.
			StringBuffer sb = new StringBuffer();
			if (result != null) {
				// Use a Set to get all keys from the bundle
				for (String key : result.keySet()) {
					sb.append(" ").append(key).append(",");
				}
			}
			sb.append(" heads:[");
			Bundle heads = OutReturn.getRetHeads(result);
			for (String key : heads.keySet()) {
				sb.append(key).append(",");
			}
			sb.append("]");
			Log.e(TAG, "errInfo:" + sb.toString());
			PayUtils.logDebug(TAG, "系统异常,请稍候再尝试, 错误码:" + returnCode + "/" + OutReturn.getRetResCode(result) + "/"
					+ OutReturn.getErrInfo(result) + "/。是否重试？");
			// SDK服务异常
			ret = "gateWay_error";
		}
		return ret;
	}

	public static String maskAccountName(String name) {
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		if (name.contains("*")) {
			return name;
		}
		String prefix;
		if (name.contains("@")) {
			int index = name.indexOf("@");
			if (index > 2) {
				prefix = name.substring(0, index - 2);
				String suffix = name.substring(index);
				name = new StringBuffer(prefix).append("**").append(suffix).toString();
			}
		} else {
			if (name.length() > 5) {
				int index = (name.length() - 3) / 2;
				prefix = name.substring(0, index);
				String suffix = name.substring(index + 3);
				name = new StringBuffer(prefix).append("***").append(suffix).toString();
			}
		}
		return name;
	}

	/**
	 * 清除cp中存储的账号数据
	 */
	public static void clearAccount(Context context) {
		// 清除数据
		CloudAccount.clearAccountData(context);
		// 清除access Token
		CloudAccountManager.deleteAccessToken(context);
	}

	/**
	 * True when AccountManager lists at least one account of type com.huawei.hwid.
	 */
	public static boolean hasHwIdAccount(Context context) {
		AccountManager manager = AccountManager.get(context);
		Account[] acts = manager.getAccountsByType("com.huawei.hwid");
		if (acts != null && acts.length > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 从本地存储中获取serviceToken
	 */
	public static String getServiceToken(Context context) {
		// Reads the value LoginCallback caches under this key through the AES-backed preferences.
		String serviceToken = PayPreferences.getAesString(context, "ServiceTokenForLogin");
		return serviceToken;
	}

	/**
	 * LoginCallback stores the site id as a decimal string; a missing or non-numeric value returns
	 * -1.
	 */
	public static int getSiteId(Context context) {
		String siteId = PayPreferences.getAesString(context, "SiteIdForLogin");
		int siteIdInt = -1;
		try {
			siteIdInt = Integer.parseInt(siteId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return siteIdInt;
	}

	/**
	 * All three conditions must hold: the package exists, the settings action resolves to an
	 * activity, and an account exists. Because of short-circuiting, the account lookup runs only
	 * after the first two pass.
	 */
	public static boolean isHwIdAvailable(Context context) {
		boolean result = false;
		boolean isInstalled = false;
		PackageManager packageManager = context.getPackageManager();
		Intent mIntent = new Intent("com.huawei.hwid.ACTION_MAIN_SETTINGS");
		try {
			packageManager.getPackageInfo("com.huawei.hwid", PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (Exception e) {
			isInstalled = false;
		}
		boolean installedHwAccountActivity = packageManager.queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
		if (installedHwAccountActivity && isInstalled && hasHwIdAccount(context)) {
			result = true;
		}

		return result;
	}

	/**
	 * 从本地存储中获取accessToken
	 */
	public final String getAccessToken() {
		// Any exception from the SDK gives null, the same result as having nothing stored.
		String at = null;
		try {
			at = CloudAccountManager.getAccessToken(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PayUtils.logDebug(TAG, "本地存储的accesstoken = " + (TextUtils.isEmpty(at) ? "empty" : "***"));
		return at;
	}

	/**
	 * 向服务端请求UserId
	 */
	public final void requestUserInfo(String accessToken) {
		// UserInfoHandler keeps this access token so it can be stored in AccountInfo when the
		// query succeeds.
		OpenHwID.userInfoRequest(context, new UserInfoHandler(this, accessToken), accessToken);
	}

	/**
	 * st 2 at
	 */
	public final void exchangeAccessToken(String serviceToken, boolean localAccessToken) {
		PayUtils.logDebug(TAG, "clientId:" + clientId + " sso_st " + (TextUtils.isEmpty(serviceToken) ? "empty" : "***"));
		Bundle bundle = new Bundle();
		// The localAccessToken flag is only passed through; AccessTokenHandler uses it to decide
		// whether to persist the token it receives.
		CloudAccountManager.changeSTToAT(context, "https://www.huawei.com/auth/account", "oob", clientId, serviceToken,
				bundle, new AccessTokenHandler(this, localAccessToken, serviceToken));
	}

	/**
	 * 调用华为账号中心登录
	 * 
	 * @param skipTokenStore
	 *            为true时不在本地缓存serviceToken和siteId
	 */
	public final void login(boolean skipTokenStore) {
		PayUtils.logDebug(TAG, "clientId:" + clientId);
		// The login channel 20000003 matches the channel sent by launchAccountSettings; the result
		// arrives at LoginCallback.
		Bundle options = new Bundle();
		options.putBoolean("popLogin", true);
		options.putBoolean("chooseAccount", false);
		options.putInt("loginChannel", 20000003);
		options.putBoolean("needAuth", false);
		CloudAccount.getAccountsByType(context, HuaweiPayActivity.class.getPackage().getName(), options,
				new LoginCallback(this, skipTokenStore));
	}

	public final boolean verifyFingerprint(StringFilter callback) {
		boolean result = true;
		AccountInfo info = config.getBizInfo();

		// When fingerprint is unsupported, the method returns false at once and no callback ever
		// runs. When it is supported, the result comes later through FingerprintHandler, and the
		// biz info must already carry the account id set at login.
		if (CloudAccountManager.isSupportFingerprint(context, new Bundle())) {
			Log.e(TAG, "chechSupportFingerprint isSupportFingerprint  true  accountInfo " + info);
			CloudAccountManager.checkHwIDPassword(context, info.getAccountId(), true, new FingerprintHandler(this,
					callback), new Bundle());
		} else {
			Log.e(TAG, "isSupportFingerprint false");
			result = false;
		}
		return result;
	}
}
