/*
 * Starts SzfPayActivity for a result, passing five request fields as extras: requestId, amount,
 * productName, userName and environment. All except userName are logged at error level before the
 * launch.
 */
package com.huawei.cloudplus.biz.szf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayUtils;

public class SzfPayLauncher {
	private static String LOG_TAG = SzfPayLauncher.class.getName();
	private Activity activity;
	private PayRequest payInfo;
	/**
	 * SzfPayHandler gets this launcher at field initialization, before the constructor body sets
	 * activity and payInfo.
	 */
	protected Handler handler = new SzfPayHandler(this);
	public SzfPayLauncher(Activity activity, PayRequest payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}
	public final void startSzfPay() {

		String amount = payInfo.getAmount();
		String productName = payInfo.getProductName();
		String userName = payInfo.getUserName();
		String requestId = payInfo.getRequestId();
		String environment = payInfo.getEnvironment();
		Intent intent = new Intent(activity, SzfPayActivity.class);
		intent.putExtra("requestId", requestId);
		intent.putExtra("amount", amount);
		intent.putExtra("productName", productName);
		intent.putExtra("userName", userName);
		intent.putExtra("environment", environment);
		PayUtils.logError(LOG_TAG, "requestId------------>" + requestId);
		PayUtils.logError(LOG_TAG, "amount------------>" + amount);
		PayUtils.logError(LOG_TAG, "productName------------>" + productName);
		PayUtils.logError(LOG_TAG, "environment----------> " + environment);
		// 500 identifies this request in the caller's onActivityResult.
		activity.startActivityForResult(
				intent,
				500);
	}
}
