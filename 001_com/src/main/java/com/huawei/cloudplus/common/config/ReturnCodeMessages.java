/*
 * Turns a server return code into a localized message by comparing it against a fixed list of
 * codes and reading the matching string resource from the given Context.
 */
package com.huawei.cloudplus.common.config;

import android.content.Context;

import com.huawei.android.hwpay.R;

public final class ReturnCodeMessages {

	public static String getReturnCodeMessage(String returnCode, Context context) {
		String message = null;
		// Zero marks no match, since generated resource ids are never zero.
		int strId = 0;
		// returnCode must not be null, because equals is called on it; matching is exact, so "
		// 900203" with a leading space finds nothing.
		if (returnCode.equals("900119")) {
			strId = R.string.returnCode900119;
		} else if (returnCode.equals("900200")) {
			strId = R.string.returnCode900200;
		} else if (returnCode.equals("900201")) {
			strId = R.string.returnCode900201;
		} else if (returnCode.equals("900202")) {
			strId = R.string.returnCode900202;
		} else if (returnCode.equals("900203")) {
			strId = R.string.returnCode900203;
		} else if (returnCode.equals("900204")) {
			strId = R.string.returnCode900204;
		} else if (returnCode.equals("900205")) {
			strId = R.string.returnCode900205;
		} else if (returnCode.equals("900206")) {
			strId = R.string.returnCode900206;
		} else if (returnCode.equals("900207")) {
			strId = R.string.returnCode900207;
		} else if (returnCode.equals("900208")) {
			strId = R.string.returnCode900208;
		} else if (returnCode.equals("900209")) {
			strId = R.string.returnCode900209;
		} else if (returnCode.equals("900210")) {
			strId = R.string.returnCode900210;
		} else if (returnCode.equals("900211")) {
			strId = R.string.returnCode900211;
		}else if (returnCode.equals("900212")) {
			strId = R.string.returnCode900212;
		}else if (returnCode.equals("900213")) {
			strId = R.string.returnCode900213;
		} else if (returnCode.equals("1")) {
			strId = R.string.returnCode1forbindcard;
		}else if (returnCode.equals("900215")) {
			strId = R.string.returnCode900215;
		}

		// Context is used only when a code matched; for "900214", which is not listed, the method
		// returns null without touching it.
		if (strId != 0) {
			message = context.getString(strId);
		}

		return message;
	}
}
