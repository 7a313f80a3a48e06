/*
 * Turns the outcome stored on RechargeActivity into the activity's result and closes it. Both
 * cases set RESULT_OK, dispatch a cloud event built from the pay event, dismiss the dialog and
 * finish. The actual outcome travels in the extras.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudplus.common.entity.BankPayHolder;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

final class RechargeResultHandler extends Handler {
	final RechargeActivity owner;

	RechargeResultHandler(RechargeActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// Case 1 also returns the order id and a "sign" taken from msg.obj. When
			// reportEntity's message is "YES" it adds the server-response flag and the balance
			// after recharge.
			case 1:

				Bundle bundle = new Bundle();
				String errorMessage1 = owner.payResult;
				String returnCode1;

				// The code starts as "0" for "success" and "-1" otherwise, and a non-empty
				// productName then replaces it. A non-empty errMsg replaces payResult as the
				// message. Example: payResult "fail" with both fields empty gives returnCode "-1"
				// and errMsg "fail".
				if ("success".equals(owner.payResult)) {
					returnCode1 = "0";
				} else {
					returnCode1 = "-1";
				}
				if (!TextUtils.isEmpty(owner.productName)) {
					returnCode1 = owner.productName;
				}

				if (!TextUtils.isEmpty(owner.errMsg)) {
					errorMessage1 = owner.errMsg;
				}

				bundle.putString("returnCode", returnCode1);

				bundle.putString("userName", owner.payManager.getUserName());
				bundle.putString("orderID", owner.orderId);
				bundle.putString("amount", owner.payManager.getAmount());
				bundle.putString("errMsg", errorMessage1);
				bundle.putString("time", owner.payTime);
				bundle.putString("requestId", owner.payManager.getRequestId());// 添加返回交易流水requestId，等同于传进来的requestId
				Intent data = new Intent();
				PayUtils.logError(RechargeActivity.TAG,"serverResponse " + owner.reportEntity);
				PayEventDispatcher.dispatchCloudEvent(owner, new BankPayHolder(owner.payManager.sdkConfig.payEvent));
				if("YES".equals(owner.reportEntity.message)) {
					bundle.putString("serverResponse", "YES");
					bundle.putLong("rechargeMoneyAfter", owner.payManager.getBizInfo().getBalance());
				}
				// msg.obj must be a String or null, or the cast throws ClassCastException.
				bundle.putString("sign", (String) msg.obj);
				data.putExtras(bundle);
				owner.setResult(Activity.RESULT_OK, data);

				owner.payManager.sdkConfig.getDialogHelper().dismissDialog();
				owner.finish();
				break;
			// Case 2 returns the same fields without orderID, sign or the server response, and
			// logs the code it returns.
			case 2:	
				Intent reData = new Intent();
				Bundle extras = new Bundle();
				String errorMessage = owner.payResult;
				String returnCode;
				if ("success".equals(owner.payResult)) {
					returnCode = "0";
				} else {
					returnCode = "-1";
				}
				if (!TextUtils.isEmpty(owner.productName)) {
					returnCode = owner.productName;
				}

				if (!TextUtils.isEmpty(owner.errMsg)) {
					errorMessage = owner.errMsg;
				}

				extras.putString("returnCode", returnCode);
				PayUtils.logError(RechargeActivity.TAG,"返回给开发者支付结果码  lastReturnCode= "
						+ returnCode);
				extras.putString("userName", owner.payManager.getUserName());
				extras.putString("amount", owner.payManager.getAmount());
				extras.putString("time", owner.payTime);
				extras.putString("requestId", owner.payManager.getRequestId());// 添加返回交易流水requestId，等同于传进来的requestId
				extras.putString("errMsg", errorMessage);
				reData.putExtras(extras);
				PayEventDispatcher.dispatchCloudEvent(owner, new BankPayHolder(owner.payManager.sdkConfig.payEvent));
				owner.setResult(Activity.RESULT_OK, reData);
				PayUtils.logError("huaweipayActivity.java 支付上报结果失败",
						"========");

				owner.payManager.sdkConfig.getDialogHelper().dismissDialog();
				owner.finish();
				break;
			default:
				break;
		}
	}
};
