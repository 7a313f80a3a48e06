/*
 * Hosts the bank-card payment flow. onCreate rebuilds a PayRequest from the launching intent's
 * extras and finishes at once if the intent or its extras are missing. It then either runs the
 * small credit-card pay through BankPayController or starts BankInputCardNumUI with the request's
 * fields forwarded as extras. The back key depends on the request's page style: from the SMS page
 * it reopens card-number input, on the result page it is swallowed, and elsewhere it returns code
 * 30000 as the activity result and finishes. reportAndFinish, reached through BankPayCallback,
 * reports the same code through the pay event dispatcher instead.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bankUi.BankInputCardNumUI;
import com.huawei.cloudplus.biz.bank.bindpay.BankPayController;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.HashMap;

public class BankPayActivity extends Activity {
	private static final String TAG = BankPayActivity.class.getSimpleName();

	/**
	 * Null until onCreate gets past the intent checks; onDestroy and onKeyDown test for that.
	 */
	private PayRequest initParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		Bundle extras = intent.getExtras();

		if (extras == null) {
			finish();
			return;
		}
		initParams = new PayRequest();
		if (extras.getSerializable("sysinfor") != null) {
			initParams.queryInfo = (SystemInfo) extras.getSerializable("sysinfor");
		}
		intent.putExtra("huaweipay_bank_pay_entity", extras.getSerializable("huaweipay_bank_pay_entity"));

		initParams.sdkConfig.payEvent = (PayEvent) extras.getSerializable("payEvent");

		initParams.setExtReserved(extras.getString("extReserved"));
		initParams.setRequestId(extras.getString("requestId"));
		initParams.setAmount(extras.getString("amount"));
		initParams.setNotifyUrl(extras.getString("notifyUrl"));
		initParams.setPackageName(extras.getString("packageName"));
		initParams.setUserName(extras.getString("userName"));
		initParams.setProductName(extras.getString("productName"));
		initParams.setProductDesc(extras.getString("productDesc"));
		initParams.setUserId(extras.getString("userID"));
		initParams.setApplicationId(extras.getString("applicationID"));
		initParams.setEnvironment(extras.getString("environment"));
		boolean canChangeAccount = extras.getBoolean("canChangeAccount");
		PayRequest.init();
		initParams.setParams((HashMap<String, BankClientInfo>) extras.getSerializable("accountBindMap"));
		initParams.setBizInfo((AccountInfo) extras.getSerializable("accountInfo"));
		initParams.sdkConfig.setHuaweiSDKKey(extras.getString("huaweiSDKKey"));
		initParams.sdkConfig.setCallingPid(extras.getString("CallingPid"));
		PayType payTypeObj = (PayType) extras.getSerializable("MyPayType");
		initParams.payType = payTypeObj;
		initParams.setSdkChannel(extras.getInt("sdkChannel"));
		initParams.setServiceCatalog(extras.getString("serviceCatalog"));

		PageType currentPage = (PageType) extras.getSerializable("prepage");

		PayUtils.logDebug(TAG, "PREPAGE " + currentPage + "  initParams" + initParams.getBizInfo());

		// showSmall picks the path. The controller path takes the bank pay entity from the pay
		// type, or null when no pay type was passed, plus a callback that ends this activity
		// through reportAndFinish.
		boolean showSmall = extras.getBoolean("showSmall");
		if (showSmall) {
			BankPayEntity bankPayEntity = null;
			if (initParams.payType != null) {
				bankPayEntity = initParams.payType.getBankPayEntity();
			}
			PayUtils.logDebug(TAG, "bankPayEntity " + bankPayEntity);
			new BankPayController(initParams, this, null, bankPayEntity, new BankPayCallback(this)).showCreditCardPay();
		} else {
			// This activity is not finished here, so it stays beneath the card-number screen.
			launchCardNumInput();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (initParams != null) {
			// Dismisses the helper's dialog, then also dismisses any dialog the helper still
			// references, so none stays attached once the activity is destroyed.
			initParams.sdkConfig.getDialogHelper().dismissDialog();
			if (initParams.sdkConfig.getDialogHelper().getDialog() != null) {
				initParams.sdkConfig.getDialogHelper().getDialog().dismiss();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays false except on the SMS and result pages, so only there is the back key reported
		// as handled; other keys also return false.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			WelmeRio.onEvent(this, "creditpay_page", "keyback");
			if (initParams == null) {
				PayUtils.logDebug(TAG, "initParams == null");
			} else if (initParams.pageStyle.equals(PageType.BANKPAY_SMS_PAGE)) {
				PayUtils.logDebug(TAG, "initParams.pageStyle.equals(Pages.BANKPAY_SMS_PAGE");
				launchCardNumInput();
				result = true;
			} else if (initParams.pageStyle.equals(PageType.BANKPAY_RESULT_PAGE)) {
				PayUtils.logDebug(TAG, "initParams.pageStyle.equals(Pages.BANKPAY_RESULT_PAGE");
				result = true;
			} else {
				PayUtils.logDebug(TAG, "KeyEvent.KEYCODE_BACK");
				// On any other page the user is treated as cancelling: code 30000 and its
				// localized message go back as a RESULT_OK intent extra named reportEntity.
				Bundle bundle = new Bundle();
				ReportEntity reportEntity = new ReportEntity();
				reportEntity.setReturnCode("30000");
				reportEntity.setErrMsg(this.getResources().getString(R.string.returnCode30000));
				bundle.putSerializable("reportEntity", reportEntity);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				PayUtils.logDebug(TAG, "reportEntity " + reportEntity);
				finish();
			}

			break;
		}

		default: {
			PayUtils.logDebug(TAG, "onKeyDown");
			break;
		}

		}
		return result;
	}

	private void launchCardNumInput() {
		// Rechecks the intent and extras and finishes when either is missing, though every
		// forwarded value comes from initParams.
		Intent intentCardNum = getIntent();
	
			if (intentCardNum == null) {
				finish();
				return;
			}

			Bundle extras = intentCardNum.getExtras();

			if (extras == null) {
				finish();
				return;
			}
			Intent start = new Intent(this, BankInputCardNumUI.class);
			start.putExtra("extReserved", initParams.getExtReserved());
			start.putExtra("prepage", initParams.pageStyle);
			start.putExtra("packageName", initParams.getPackageName());
			start.putExtra("canChangeAccount", initParams.isCanChangeAccount());
			start.putIntegerArrayListExtra("paytype", initParams.sdkConfig.payTypes);
			// The account map and account info are passed whole, so the next screen receives them
			// as they stand now.
			start.putExtra("accountBindMap", initParams.getParams());
			start.putExtra("accountInfo", initParams.getBizInfo());
			start.putExtra("notifyUrl", initParams.getNotifyUrl());
			start.putExtra("userID", initParams.getUserId());
			start.putExtra("applicationID", initParams.getApplicationId());
			start.putExtra("userName", initParams.getUserName());
			start.putExtra("requestId", initParams.getRequestId());
			start.putExtra("productName", initParams.getProductName());
			start.putExtra("productDesc", initParams.getProductDesc());
			start.putExtra("serviceCatalog", initParams.getServiceCatalog());
			start.putExtra("amount", initParams.getAmount());
			start.putExtra("environment", initParams.getEnvironment());
			start.putExtra("huaweiSDKKey", initParams.sdkConfig.getHuaweiSDKKey());
			start.putExtra("CallingPid", initParams.sdkConfig.getCallingPid());
			start.putExtra("sdkChannel", initParams.getSdkChannel());
			start.putExtra("sysinfor", initParams.queryInfo);
		 
			start.putExtra("payEvent", initParams.sdkConfig.payEvent);
			startActivity(start);
		
	}

	/**
	 * Unlike the back-key path, the result goes through PayEventDispatcher to the stored payEvent,
	 * with the entity marked small, not through setResult. It is reached only from
	 * BankPayCallback, which is created after initParams is set.
	 */
	protected final void reportAndFinish() {
		ReportEntity reportEntity = new ReportEntity();
		reportEntity.setReturnCode("30000");
		reportEntity.markSmall();
		PayEventDispatcher.dispatchPayEvent(this, initParams.sdkConfig.payEvent, reportEntity);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayUtils.logError(TAG, "  onPause ");
		// Kept paired with WelmeRio.onResume so analytics sessions match the activity
		// lifecycle.
		WelmeRio.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayUtils.logError(TAG, "  onResume ");
		// Paired with WelmeRio.onPause in onPause.
		WelmeRio.onResume(this);
	}
}
