/*
 * Runs one payment channel in two steps. showContent sends a "paySign" request built from the
 * PayContext on an HttpRequestThread, and the reply returns as a Message through the inherited
 * handler. handleError parses the JSON reply: on return code "0" it keeps the server order id in
 * the context, decrypts the channel keys and opens the external payment activity with request code
 * 1000. Code "901", every other code and handleResult only dismiss the dialog and show a message.
 * The stored order id is resent as orderId on later sign requests.
 */
package com.huawei.cloudplus.biz.mobpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.model.ErrorInfo;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.model.PayRequest;
import com.huawei.cloudplus.common.payment.HttpRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePayPage;
import com.linktech.PaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobPay extends BasePayPage  {

	/**
	 * Host screen: it supplies the device id and phone number, and it starts the payment activity
	 * for a result.
	 */
	private Activity activity;

	/**
	 * Shared with the base class. Its payManager gives the network context, dialog helper and
	 * decryption context, and its ErrorInfo carries the server order id to the next showContent.
	 */
	private PayContext request;

	public MobPay(Activity activity, PayContext request) {
		super(request);
		this.activity = activity;
		this.request = request;
	}

	@Override

	public final void showContent() {

		String chargeMode = request.getAmount();

		String chargeName = request.getChargeName();//计费名称

		String payUrl = request.getPayUrl();
		
		String appId = request.getMerchantId();//商家号码

		String nofityUrl = request.getNotifyUrl();

		String sessionKey = request.getSessionKey();//密钥

		String chargeDesc = request.getChargeDesc();//计费描述

		String key5 = request.getKey5();
		String key6 = request.getKey6();
		String key7 = request.getKey7();

		// A single timestamp is used for both requestTime and requestId.
		String time = PayUtils.currentTimeStamp();
		PayRequest payRequest = new PayRequest();
		payRequest.setMethod("paySign");
        payRequest.setUserId(request.getUserId());
		payRequest.setPayUrl(payUrl);
		payRequest.setMerchantId(appId);
		payRequest.setNotifyUrl(nofityUrl);
		payRequest.setApplicationId(request.getApplicationId());
		payRequest.setSessionKey(sessionKey);//商家密钥
		payRequest.setDeviceId(PayUtils.getDeviceIdentifier(activity));//手机标识
		payRequest.setPayChannel("MobPay");
		// Device id, timestamp, "_" and order number are joined directly; device "D1", time "T"
		// and order "42" give "D1T_42".
		payRequest.setRequestId(PayUtils.getDeviceIdentifier(activity) + time + "_" + request.getOrderNo());//请求流水号 手机标识+时间戳+订单号
		payRequest.setAmount(chargeMode);
		payRequest.setChargeName(chargeName);//计费名称
		payRequest.setRequestTime(time);//发起方时间
		payRequest.setChargeDesc(chargeDesc);//计费描述
		payRequest.setChargeType(request.getChargeType());//计费类型
		payRequest.setMerchantOrderId(request.getMerchantOrderId());//支付的商家订单号
		payRequest.setKey5(key5);
		payRequest.setKey6(key6);
		payRequest.setKey7(key7);
		payRequest.setServiceId(request.getServiceId());//订阅关系的服务ID
		payRequest.setPhoneNumber(PayUtils.getPhoneNumber(activity));//手机号码
		// Only a non-empty id from an earlier reply with code "0" is sent, so retries reuse the
		// order the server already issued.
		if(request.getErrorInfo() != null && !TextUtils.isEmpty(request.getErrorInfo().getOrderId())){
			payRequest.setOrderId(request.getErrorInfo().getOrderId());
		}
		// start() runs the request on its own thread; the reply reaches handleResult or
		// handleError later through the handler passed here.
		HttpRequestThread httpRequest = new HttpRequestThread(payRequest, request.payManager.getContext(), handler, 10, 11);
		httpRequest.start();
	
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void handleResult(Message message) {
		request.payManager.getDialogHelper().dismissDialog();
		// Reply text containing "Exception" is reported as a connection failure; anything else
		// here counts as a sign failure.
		if (message.obj.toString().indexOf("Exception") != -1) {
			request.payManager.getDialogHelper().showMessage(R.string.huaweipay_connect_fail, activity);
		} else {
			request.payManager.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, activity);
		}
	}
	
	@Override
	public final void handleError(Message message) {
		// The dialog is dismissed first, so a JSONException, which is only printed, leaves no
		// dialog and no message.
		request.payManager.getDialogHelper().dismissDialog();
		JSONObject json;
		try {
			json = new JSONObject(message.obj.toString());
			// The whole reply is logged before any field is read, so it is logged even when a
			// later getString throws on a missing key.
			PayUtils.logErrorMessage("UniPayBaseHelper", json.toString());
			String returnCode = json.getString("returnCode");
			if ("0".equals(returnCode)) {
				String orderId = json.getString("orderID");
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.setOrderId(orderId);
				// Stored on the shared context so that the next showContent sends this order id
				// back.
				request.setErrorInfo(errorInfo);
				JSONObject gopayInfot = json.getJSONObject("uniPayInfo");
				String softcode = gopayInfot.getString("softcode");
				String keys = gopayInfot.getString("keys");
				String company = gopayInfot.getString("company");
				String softgood = gopayInfot.getString("chargeName");
				Intent intent = new Intent(activity, PaymentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putCharSequence("softcode", softcode);
				PayUtils.logErrorMessage("UniPayBaseHelper", "softcode->" + softcode);
				// The keys value from the reply is replaced by its decrypted form before it goes
				// into the bundle; it is never logged.
				keys = PayUtils.decryptWithSessionKey(request.payManager.getContext(), keys);
				bundle.putCharSequence("keys", keys);
				bundle.putCharSequence("company", company);
				PayUtils.logErrorMessage("UniPayBaseHelper", "company->" + company);
				// The customer field is always the fixed text "--".
				bundle.putCharSequence("customer", "--");
				bundle.putCharSequence("softgood", softgood);

				PayUtils.logErrorMessage("UniPayBaseHelper", "softgood->"
						+ request.getChargeName());
				bundle.putBoolean("ui_horizontal", false);
				// The server's order id is passed as softserver, matching the id stored in
				// ErrorInfo.
				bundle.putCharSequence("softserver", orderId);

				PayUtils.logErrorMessage("UniPayBaseHelper", "softserver->" + orderId);
				bundle.putInt("returntype", 0);
				PayUtils.logErrorMessage("UniPayBaseHelper", "returntype->0");
				intent.putExtras(bundle);

				// The result goes to the host activity's onActivityResult with request code 1000;
				// this class does not read it.
				activity.startActivityForResult(intent, 1000);
			} else if ("901".equals(returnCode)) {
				request.payManager.getDialogHelper().dismissDialog();
				// Code "901" shows its own message; every other code falls through to the generic
				// sign failure.
				request.payManager.getDialogHelper().showMessage(R.string.huaweipay_unipay_notincharge, activity);
			} else {
				request.payManager.getDialogHelper().dismissDialog();
				request.payManager.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public final void retry() {
		
	}

	@Override
	public final void close() {
		
	}

}
