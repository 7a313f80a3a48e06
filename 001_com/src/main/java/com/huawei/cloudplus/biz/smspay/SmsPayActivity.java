/*
 * Hosts the small SMS-pay flow started by SmsPayLauncher. checkParams rebuilds payManager from the
 * launch extras, onCreate then shows SmallSmsPayDialog when showSmall is set, and the result
 * callbacks turn outcomes into ReportEntity events dispatched to payManager's payEvent before
 * finishing. Success is reported as a BestPay type 12 payment; error 30099 is reported and closes,
 * while any other failure shows the small page again.
 */
package com.huawei.cloudplus.biz.smspay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.uiutil.BaseActivity;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.HashMap;

public class SmsPayActivity extends BaseActivity {
	private static final String LOG_TAG = SmsPayActivity.class.getSimpleName();

	/**
	 * Copies each extra into a new payManager. The keys must match those written by SmsPayLauncher.
	 * Returns false and leaves payManager null when there is no intent or no extras.
	 */
	@Override
	protected final boolean checkParams() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				payManager = new PayRequest();
				payManager.setExtReserved(extras.getString("extReserved"));
				payManager.setRequestId(extras.getString("requestId"));
				payManager.setAmount(extras.getString("amount"));
				payManager.setNotifyUrl(extras.getString("notifyUrl"));
				payManager.setPackageName(extras.getString("packageName"));
				payManager.setUserName(extras.getString("userName"));
				payManager.setProductName(extras.getString("productName"));
				payManager.setProductDesc(extras.getString("productDesc"));
				payManager.setUserId(extras.getString("userID"));
				payManager.setApplicationId(extras.getString("applicationID"));
				payManager.setEnvironment(extras.getString("environment"));
				extras.getBoolean("canChangeAccount");
				PayRequest.init();
				// Unchecked casts: a missing key yields null, while a value of another type throws
				// ClassCastException.
				payManager.setParams((HashMap) extras
						.getSerializable("accountBindMap"));
				payManager.setBizInfo((AccountInfo) extras
						.getSerializable("accountInfo"));
				payManager.sdkConfig.setHuaweiSDKKey(extras
						.getString("huaweiSDKKey"));
				payManager.sdkConfig.setCallingPid(extras.getString("CallingPid"));
				payManager.sdkConfig.payTypes = extras
						.getIntegerArrayList("paytype");
				// getInt gives 0 when sdkChannel is absent.
				payManager.setSdkChannel(extras.getInt("sdkChannel"));
				// queryInfo is overwritten only when sysinfor is present; otherwise the new
				// PayRequest keeps its own value.
				if (extras.getSerializable("sysinfor") != null) {
					payManager.queryInfo = (SystemInfo) extras
							.getSerializable("sysinfor");
				}
				
				// Every report dispatched from this activity targets this payEvent; it is null if
				// the extra is absent.
				payManager.sdkConfig.payEvent = (PayEvent) extras
						.getSerializable("payEvent");
				// prePage is read only for the debug log below.
				PageType prePage = (PageType) extras.getSerializable("prepage");
				PayUtils.logDebug(LOG_TAG, new StringBuffer("PREPAGE ")
						.append(prePage).append("  payManager")
						.append(payManager.getBizInfo()).append(" payManager.temp.isLoginAfter 传来的绑卡信息")
						.append(payManager.getParams()).toString());

				return true;
			}
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showCancelDialog reads getIntent().getExtras() without a null check, so launch extras
		// must be present.
		showCancelDialog();
	}
	
	private void showCancelDialog() {
		// SmsPayLauncher always sets showSmall true; when it is absent or false the activity
		// finishes with no page and no report.
		boolean isShowSmall = getIntent().getExtras().getBoolean("showSmall");
		if(isShowSmall) {
			SmallSmsPayDialog dialog = new SmallSmsPayDialog(this, payManager);
			dialog.showSmallPage();
		} else {
			finish();
		}
	}

	@Override
	protected final void onPayCompleted(Bundle resultBundle) {
		// The returned orderSn doubles as the trade number; the order number comes from submit
		// params that must already be set before this callback.
		String orderSn = resultBundle.getString("orderSn");
		String tradeNo = orderSn;
		String orderNo = payManager.getSubmitParams().getOrderNo();
		orderId = orderNo;
		String returnCode = "0";
		String errMsg = "success";
		payResult = errMsg;
		ReportEntity reportEntity = new ReportEntity();
		reportEntity.setPayType("12");
		reportEntity.setChannel("BestPay");
		reportEntity.setErrMsg(errMsg);
		reportEntity.setReturnCode(returnCode);
		reportEntity.setOrderNo(orderNo);
		reportEntity.setTradeNo(tradeNo);

		// Replacing the submit params makes the dispatch below send this success entity.
		payManager.setSubmitParams(reportEntity);
		PayEventDispatcher.dispatchPayEvent(this, payManager.sdkConfig.payEvent, payManager.getSubmitParams());
		// Dismisses the shared progress dialog only if it exists and is showing.
		if (payManager.sdkConfig.getDialogHelper().getDialog() != null && payManager.sdkConfig.getDialogHelper().getDialog().isShowing()) {
			payManager.sdkConfig.getDialogHelper().getDialog().dismiss();
		}
		finish();
	}

	@Override
	protected final void onBankPayResult(Bundle resultBundle) {
		
	}

	@Override
	protected final void onPayFailed(String errorCode) {
		// The constant-first equals makes a null code safe: null, like any code other than 30099,
		// reopens the small page for another try.
		if ("30099".equals(errorCode)) {
			String returnCode = "30099";
			ReportEntity reportEntity = new ReportEntity();
			reportEntity.setReturnCode(returnCode);
			PayEventDispatcher.dispatchPayEvent(this, payManager.sdkConfig.payEvent, reportEntity);
			finish();
		} else {
			showCancelDialog();
		}
	}

	@Override
	protected final void onBalancePayResult(Bundle resultBundle) {
		
	}

	@Override
	protected final void onPayMethodSelected(Bundle resultBundle) {
		
	}

	@Override
	protected final void onPaySuccess() {
		
	}

	@Override
	protected final void onPayResult(Bundle resultBundle) {
		
	}

	@Override
	protected final void onUnknownResult() {
		
	}

	@Override
	protected final void onBundleReturned(Bundle resultBundle) {
		
	}

	@Override
	protected final void onSubmitResult(Bundle resultBundle) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so it is consumed; back is only logged and never closes the
		// activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			PayUtils.logDebug(LOG_TAG, " KEBACK ");
			break;
		}
		return true;
	}

}
