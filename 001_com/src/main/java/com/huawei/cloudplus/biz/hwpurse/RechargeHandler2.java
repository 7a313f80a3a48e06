/*
 * Message handler for a recharge page that turns result codes into UI steps. Two failure codes
 * reset the page's checkbox, a sign-success code starts loading a PurseSignHandler, and a
 * sign-failure code shows an error alert.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

final class RechargeHandler2 extends Handler {

	final RechargePage page;

	RechargeHandler2(RechargePage rechargePage) {
		page = rechargePage;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes 20 and 17 both show the pay-failed state; they differ only in leaving backButton
		// unchecked or checked.
		case 20:
			page.showPayFailed();	
			if (page.backButton != null) {
				PayUtils.setUncheckedState(page.backButton);
			}
			break;
		case 17:
			page.showPayFailed();
			if (page.backButton != null) {
				PayUtils.setCheckedState(page.backButton);
			}
			break;
		case 14:
			// 获取签名成功
			PayUtils.logDebug(RechargePage.logTag, "getSign_ok");
			// If the page's future was cancelled, the reply is dropped and no sign step starts.
			if (page.future != null && page.future.isCancelled()) {
				PayUtils.logDebug(RechargePage.logTag, "线程被中断！！！");
				return;
			}
			(new PurseSignHandler(page.activity, page.payContext)).startLoading(page.activity);
			break;
		case 15:
			// 获取签名失败
			page.payContext.payInfo.getDialogs().dismissProgress();	
			PayUtils.logDebug(RechargePage.logTag, "");
			// Shows a server-error message when the network is up, and a connection-failure
			// message otherwise.
			if (PayUtils.isNetworkAvailable(page.activity)){
				page.payContext.payInfo.getDialogs().showAlert(R.string.huaweipay_server_error,page.activity,null);
			}else{
				page.payContext.payInfo.getDialogs().showAlert(R.string.huaweipay_connect_fail,page.activity,null);
			}

			break;
		default:
			break;
		}
	}
}
