/*
 * Starts SmsPayActivity from a caller activity, passing the PayRequest as intent extras. It first
 * replaces the caller's content with an empty layout and shows a loading progress dialog. It then
 * puts each field under the key that SmsPayActivity.checkParams reads back, with showSmall set so
 * the small page opens instead of the activity finishing.
 */
package com.huawei.cloudplus.biz.smspay;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayRequest;

public final class SmsPayLauncher {
	private Activity activity;
	private PayRequest payInfo;

	public SmsPayLauncher(Activity activity, PayRequest payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	public final void startSmsPayActivity() {
		// The empty layout clears the caller's screen while the progress dialog is up.
		LinearLayout linearLayout = new LinearLayout(activity);
		new LinearLayout.LayoutParams(-1, -1);
		activity.setContentView(linearLayout);
		payInfo.sdkConfig.getDialogHelper().showProgressDialog(activity, R.string.loading, false);

		Intent intent = new Intent(activity, SmsPayActivity.class);
		// Without showSmall true, SmsPayActivity finishes at once.
		intent.putExtra("showSmall", true);
		intent.putExtra("packageName", payInfo.getPackageName());
		intent.putExtra("canChangeAccount", payInfo.isCanChangeAccount());
		intent.putExtra("accountBindMap", payInfo.getParams());
		intent.putExtra("accountInfo", payInfo.getBizInfo());
		intent.putExtra("notifyUrl", payInfo.getNotifyUrl());
		intent.putExtra("userID", payInfo.getUserId());
		intent.putExtra("applicationID", payInfo.getApplicationId());
		intent.putExtra("userName", payInfo.getUserName());
		intent.putExtra("requestId", payInfo.getRequestId());
		intent.putExtra("productName", payInfo.getProductName());
		intent.putExtra("productDesc", payInfo.getProductDesc());
		intent.putExtra("amount", payInfo.getAmount());
		intent.putExtra("environment", payInfo.getEnvironment());
		intent.putExtra("huaweiSDKKey", payInfo.sdkConfig.getHuaweiSDKKey());
		// Stored under paytype, which checkParams reads back with getIntegerArrayList.
		intent.putIntegerArrayListExtra("paytype",
				payInfo.sdkConfig.payTypes);
		intent.putExtra("payEvent", payInfo.sdkConfig.payEvent);
		intent.putExtra("CallingPid", payInfo.sdkConfig.getCallingPid());
		intent.putExtra("sdkChannel", payInfo.getSdkChannel());
		intent.putExtra("sysinfor", payInfo.queryInfo);
		intent.putExtra("extReserved", payInfo.getExtReserved());
		activity.startActivity(intent);
	}
}
