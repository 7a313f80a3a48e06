/*
 * Receives the outcome of the password or fingerprint check started by
 * HwAccountHelper.verifyFingerprint and passes a token string to a StringFilter. An SDK error, or
 * a verify type other than the two known ones, reaches matches(null). A known type reaches accepts
 * with "fingerST=" followed by the token read from the bundle. Both callback calls are skipped
 * when no filter was given.
 */
package com.huawei.cloudplus.biz.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

final class FingerprintHandler implements CloudRequestHandler {

	final HwAccountHelper helper;
	private final StringFilter callback;

	FingerprintHandler(HwAccountHelper helper, StringFilter callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public final void onError(ErrorStatus errorStatus) {
		Log.e(HwAccountHelper.TAG, "onError");
		int errCode = errorStatus.getErrorCode();
		String reason = errorStatus.getErrorReason();
		Log.e(HwAccountHelper.TAG, "chechSupportFingerprint onError :: errCode=" + errCode + ",reason:" + reason);
		if (callback != null) {
			callback.matches(null);
		}
	}

	@Override
	public final void onFinish(Bundle bundle) {
		Log.e(HwAccountHelper.TAG, "onFinish  bundle " + (bundle == null ? null : bundle.keySet()));
		String verifyType = bundle.getString("verifyType");
		String token = "";
		// Both branches build the same "fingerST=" prefix and differ only in the bundle key:
		// fingerST after a fingerprint check, serviceToken after a password check. Any other
		// verifyType, null included, leaves the token empty.
		if ("verifyFinger".equals(verifyType)) {
			token = "fingerST=" + bundle.getString("fingerST");
		} else if ("verifyPwd".equals(verifyType)) {
			token = "fingerST=" + bundle.getString("serviceToken");
		}
		Log.e(HwAccountHelper.TAG, new StringBuffer("chechSupportFingerprint verifyType ").append(verifyType).append(" token ")
				.append(TextUtils.isEmpty(token) ? "empty" : "***").toString());
		if (TextUtils.isEmpty(token)) {
			if (callback != null) {
				callback.matches(null);
			}
		} else {
			if (callback != null) {
				callback.accepts(token);
			}
		}
	}

}
