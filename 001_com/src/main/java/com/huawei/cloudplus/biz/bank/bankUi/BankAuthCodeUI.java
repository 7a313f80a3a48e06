/*
 * Shows the SMS code screen for a bank card payment. onCreate rebuilds a PayRequest and a
 * BankPayEntity from the extras written by the previous screen, then passes them with handler to
 * BankSmsPage, whose showPage displays it. The back key is routed by the request's pageStyle.
 * finishWithSuccess returns RESULT_OK with returnCode "30000" and is used both when extras are
 * missing and when leaving the result page.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.BankSmsPage;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

import java.util.HashMap;

/**
 * 输入短信验证码
 * 
 */
public class BankAuthCodeUI extends HwPayBaseActivity {

	private final String logTag = BankAuthCodeUI.class.getSimpleName();

	private BankSmsPage bankController;

	private PayRequest payParams;
	private Activity activity;
	/**
	 * Card data filled from the extras in onCreate and handed to BankSmsPage.
	 */
	private BankPayEntity bankCardInfo = new BankPayEntity();

	/**
	 * Shared with BankSmsPage and also gets code 1000 from the back key.
	 */
	private Handler handler = new BankAuthCodeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Becomes false when the intent or its extras are missing; the page then finishes and
		// BankSmsPage is never built.
		boolean ownerState = true;
		super.onCreate(savedInstanceState);
		activity = this;

		payParams = new PayRequest();
		Intent intent = this.getIntent();
		if (intent == null) {
			finishWithSuccess();
			ownerState = false;
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				finishWithSuccess();
				ownerState = false;
			} else {
				payParams = new PayRequest();
				if (bundle.getSerializable("sysinfor") != null) {
					payParams.queryInfo = (SystemInfo) bundle
							.getSerializable("sysinfor");
				}
				// "siteID" is stored as the request type, the same mapping
				// BankAccountBindUI.buildNextIntent uses.
				payParams.setRequestType(bundle.getInt("siteID"));
				payParams.setExtReserved(bundle.getString("extReserved"));
				payParams.setRequestId(bundle.getString("requestId"));
				payParams.setAmount(bundle.getString("amount"));
				payParams.setNotifyUrl(bundle.getString("notifyUrl"));
				payParams.setPackageName(bundle.getString("packageName"));
				payParams.setUserName(bundle.getString("userName"));
				payParams.setProductName(bundle.getString("productName"));
				payParams.setProductDesc(bundle.getString("productDesc"));
				payParams.setUserId(bundle.getString("userID"));
				payParams.setApplicationId(bundle.getString("applicationID"));
				payParams.setEnvironment(bundle.getString("environment"));

				bundle.getBoolean("canChangeAccount");
				PayRequest.init();

				// Unchecked casts; a missing key leaves the map or account info null.
				payParams.setParams((HashMap<String, BankClientInfo>) bundle.getSerializable("accountBindMap"));
				payParams.setBizInfo((AccountInfo) bundle.getSerializable("accountInfo"));

				payParams.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
				payParams.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
				payParams.setSdkChannel(bundle.getInt("sdkChannel"));
				payParams.setServiceCatalog(bundle.getString("serviceCatalog"));

				payParams.sdkConfig.payEvent = (PayEvent) bundle.getSerializable("payEvent");

				// prepage is only logged.
				PageType prepage = (PageType) bundle.getSerializable("prepage");
				PayUtils.logDebug(logTag, "PREPAGE " + prepage + "  initParams" + payParams.getBizInfo());
				// Card fields come from "isBindCard", "cardNum", "phone", "cardMonth", "cardYear",
				// "bankName" and "cvv2"; absent keys give null or false.
				bankCardInfo.setHasBindCard(bundle.getBoolean("isBindCard"));
				bankCardInfo.setCreditCardNumber(bundle.getString("cardNum"));
				bankCardInfo.setTelephone(bundle.getString("phone"));
				bankCardInfo.setMonth(bundle.getString("cardMonth"));
				bankCardInfo.setYear(bundle.getString("cardYear"));
				bankCardInfo.setBankName(bundle.getString("bankName"));
				bankCardInfo.setCvv2(bundle.getString("cvv2"));
			}
		}

		if (ownerState) {
			bankController = new BankSmsPage(activity, payParams, handler, bankCardInfo);
			bankController.showPage();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed. On the SMS page it sends 1000 to handler, on the result page it
		// dispatches the pay event with the submit params and finishes, and on any other page it
		// does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (payParams.pageStyle == PageType.BANKPAY_SMS_PAGE) {
				handler.sendEmptyMessage(1000);
			} else if (payParams.pageStyle == PageType.BANKPAY_RESULT_PAGE) {
				PayEventDispatcher.dispatchPayEvent(activity, payParams.sdkConfig.payEvent, payParams.getSubmitParams());
				finishWithSuccess();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	final void finishWithSuccess() {
		// A dialog that is still showing is dismissed before the activity finishes.
		if (payParams.sdkConfig.getDialogHelper().getDialog() != null && payParams.sdkConfig.getDialogHelper().getDialog().isShowing()) {
			payParams.sdkConfig.getDialogHelper().getDialog().dismiss();
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("returnCode", "30000");
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
