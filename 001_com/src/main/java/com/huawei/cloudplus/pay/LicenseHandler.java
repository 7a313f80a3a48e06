/*
 * Handles replies to the license query that LicensePage starts. Message 1 carries a JSON string;
 * message 2 opens the connect-fail dialog with a LicenseAgreeCallback. Every message is dropped,
 * apart from a log line, while the page's cancelled flag is true.
 */
package com.huawei.cloudplus.pay;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LicenseHandler extends Handler {
	final LicensePage page;
	LicenseHandler(final LicensePage page1){
		super();
		page=page1;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (page.cancelled) {
			PayUtils.logDebug(LicensePage.TAG, "agreementOrMorePageHandler onCancel");
		} else {
			switch (msg.what) {
			case 1:
				page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
				JSONObject json;
				try {
					json = new JSONObject((String) msg.obj);
					String result = json.getString("returnCode");
					// A returnCode of "0" puts the "license" text into the dialog. Any other code
					// posts message 2 to the page's handler4, which leads to the connect-fail
					// dialog.
					if ("0".equals(result)) {
						page.showFailDialog(json.getString("license"));
					} else {
						Message msg2= page.handler4.obtainMessage(2);
						page.handler4.sendMessage(msg2);
					}
				} catch (JSONException e) {
					PayUtils.logError(LicensePage.TAG, "暂无内容");
				}
				break;
			case 2:
				page.payConfig.sdkConfig.getDialogHelper().showConnectFailDialog(page.activity, new LicenseAgreeCallback(this));
				break;
			default:
				PayUtils.logDebug(LicensePage.TAG, "agreementOrMorePageHandler default");
				break;
			}
			super.handleMessage(msg);
		}
	}
}
