/*
 * Runs one payment channel in two steps. showContent sends a "paySign" request built from the
 * PayContext on an HttpRequestThread, and the reply returns as a Message through the inherited
 * handler. handleError parses the JSON reply: on return code "0" it stores the server order id,
 * decrypts the channel keys and opens the external payment activity with request code 1000. The
 * bundle also carries the context amount multiplied by 100 as whole-number text by yuanToFen. Code
 * "901", other codes and handleResult only dismiss the dialog and show a message.
 */
package com.huawei.cloudplus.biz.unipay;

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

import java.math.BigDecimal;

public final class UniPayGame extends BasePayPage {

	/**
	 * Host screen: it supplies the device id and phone number, and it launches the payment
	 * activity for a result.
	 */
	private Activity activity;

	/**
	 * Shared with the base class. Its payManager gives the network context and dialog helper, and
	 * its ErrorInfo carries the server order id to the next showContent.
	 */
	private PayContext request;

	public UniPayGame(Activity activity, PayContext request) {
		super(request);
		this.activity = activity;
		this.request = request;
	}
	
	/**
	 * Multiplies by 100 in decimal and drops everything from the first ".". For example, "12.5"
	 * gives 1250, which gives "1250". A null amount throws NullPointerException, and text that
	 * is not a number throws NumberFormatException.
	 */
	private static String yuanToFen(String pay_money){
		String amount = new BigDecimal(pay_money.trim()).movePointRight(2).toPlainString();
		// A fraction is left only when the input had more than two decimal places; for example
		// "1.005" becomes "100.5" and then "100", which is cut toward zero, not rounded.
		if (amount.contains(".")) {
			amount = amount.substring(0, amount.indexOf("."));
		}
		return amount;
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
		payRequest.setPayChannel("UniPay");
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
		// Only a non-empty id from an earlier reply with code "0" is sent, so later attempts reuse
		// the server's order.
		if(request.getErrorInfo() != null && !TextUtils.isEmpty(request.getErrorInfo().getOrderId())){
			payRequest.setOrderId(request.getErrorInfo().getOrderId());
		}
		// start() sends the request on its own thread; handleResult or handleError receives the
		// reply later through the handler passed here.
		HttpRequestThread httpRequest = new HttpRequestThread(payRequest, request.payManager.getContext(), handler, 10, 11);
		httpRequest.start();
	}

	@Override
	public final void reset() {
		
	}

	@Override
	public final void handleResult(Message message) {
		request.payManager.getDialogHelper().dismissDialog();
		// Reply text containing "Exception" is reported as a connection failure; everything else
		// here is reported as a sign failure.
		if (message.obj.toString().indexOf("Exception") != -1) {
			request.payManager.getDialogHelper().showMessage(R.string.huaweipay_connect_fail, activity);
		} else {
			request.payManager.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, activity);
		}
	}
	
	@Override
	public final void handleError(Message message) {
		// The dialog is dismissed before parsing, so a JSONException, which is only printed,
		// leaves nothing on screen.
		request.payManager.getDialogHelper().dismissDialog();
		JSONObject json;
		try {
			json = new JSONObject(message.obj.toString());
			// The full reply is logged before any key is read, so it is logged even when a later
			// getString throws on a missing field.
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
				// The keys value from the reply is swapped for its decrypted form before it goes
				// into the bundle, and it is never logged.
				keys = PayUtils.decryptWithSessionKey(request.payManager.getContext(), keys);
				bundle.putCharSequence("keys", keys);
				bundle.putCharSequence("company", company);
				PayUtils.logErrorMessage("UniPayBaseHelper", "company->" + company);
				bundle.putCharSequence("customer", "--");
				bundle.putCharSequence("softgood", softgood);

				PayUtils.logErrorMessage("UniPayBaseHelper", "softgood->"
						+ request.getChargeName());
				bundle.putBoolean("ui_horizontal", false);
				// The amount comes from the context, not from the reply; "12.5" is sent as "1250".
				// A null or non-numeric amount throws out of this method, because only
				// JSONException is caught, and by then the order id has already been stored.
				bundle.putCharSequence("money", yuanToFen(request.getAmount()));
				// yuanToFen is run a second time here only for the log line, and it gives the same
				// text.
				PayUtils.logErrorMessage("UniPayBaseHelper", "money->" + yuanToFen(request.getAmount()));
				// gamename and customer are always the fixed text "--".
				bundle.putCharSequence("gamename", "--");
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
				// Code "901" shows its own message; every other non-"0" code gets the generic sign
				// failure.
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
