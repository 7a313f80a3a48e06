/*
 * Runs one payment channel in two steps. showContent copies the order fields from the shared
 * PayContext into a "paySign" request and sends it on an HttpRequestThread, and the reply comes
 * back as a Message through the inherited handler to handleResult or handleError. handleError
 * parses the JSON reply: on return code "0" it stores the server order id in the context and,
 * unless the charge id is "-1", opens the external payment activity with the signed fields under
 * request code 600. Other codes, and handleResult, only dismiss the progress dialog and show a
 * failure message. The stored order id is sent back as orderId on later sign requests.
 */
package com.huawei.cloudplus.biz.bestpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.bralenix.iap.TypaySdkActivity;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.model.ErrorInfo;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.model.PayRequest;
import com.huawei.cloudplus.common.payment.HttpRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePayPage;

import org.json.JSONException;
import org.json.JSONObject;

public final class BestPay extends BasePayPage {

	/**
	 * Host screen: it supplies the device id and phone number, and it launches the payment
	 * activity and receives its result.
	 */
	private Activity activity;

	/**
	 * The same context handed to the base class. Its payManager supplies the network context and
	 * the dialog helper, and its ErrorInfo carries the server order id from handleError to the
	 * next showContent.
	 */
	private PayContext request;

	public BestPay(Activity activity, PayContext request) {
		super(request);
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void showContent() {

		// The amount is passed on as text, without conversion.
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

		// A single timestamp feeds both requestTime and requestId, so the two match within one
		// request.
		String time = PayUtils.currentTimeStamp();
		PayRequest payRequest = new PayRequest();
		payRequest.setMethod("paySign");
		payRequest.setUserId(request.getUserId());
		payRequest.setPayUrl(payUrl);
		payRequest.setMerchantId(appId);
		payRequest.setNotifyUrl(nofityUrl);
		payRequest.setSessionKey(sessionKey);//商家密钥
		payRequest.setApplicationId(request.getApplicationId());
		payRequest.setDeviceId(PayUtils.getDeviceIdentifier(activity));//手机标识
		payRequest.setPayChannel("BestPay");
		// Device id, timestamp, "_" and order number are joined directly; for example device "D1",
		// time "T" and order "42" give "D1T_42".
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
		// A non-empty order id exists only after an earlier reply with code "0", so the first
		// attempt is sent without one and later attempts reuse the server's order.
		if(request.getErrorInfo() != null && !TextUtils.isEmpty(request.getErrorInfo().getOrderId())){
			payRequest.setOrderId(request.getErrorInfo().getOrderId());
		}
		// start() sends the request on its own thread, so this method returns before the server
		// answers; the outcome arrives later through the handler passed here along with codes 10
		// and 11.
		HttpRequestThread httpRequest = new HttpRequestThread(payRequest, request.payManager.getContext(), handler, 10, 11);
		httpRequest.start();
	}

	@Override
	public final void reset() {
		
	}

	@Override
	public final void handleResult(Message message) {
		request.payManager.getDialogHelper().dismissDialog();
		// Any reply text containing "Exception" is reported as a connection failure; every other
		// result here is reported as a sign failure.
		if (message.obj.toString().indexOf("Exception") != -1) {
			request.payManager.getDialogHelper().showMessage(R.string.huaweipay_connect_fail, activity);
		} else {
			request.payManager.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, activity);
		}
		
	}

	@Override
	public final void handleError(Message message) {
		// The dialog is dismissed before parsing, so a JSONException, which is only printed,
		// leaves neither dialog nor message on screen.
		request.payManager.getDialogHelper().dismissDialog();
		JSONObject json;
		try {
			json = new JSONObject(message.obj.toString());
			// getString throws JSONException when a key is absent, so a missing field anywhere in
			// the reply ends in the catch without launching anything.
			String returnCode = json.getString("returnCode");
			if ("0"
					.equals(returnCode)) {
				String orderId = json.getString("orderID");
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.setOrderId(orderId);
				// Kept on the shared context so that the next showContent sends this order id
				// back.
				request.setErrorInfo(errorInfo);
				String sign = json.getString("sign");
				JSONObject tianyiPayInfo = json
						.getJSONObject("bestPayInfo");
				String appChargeId = tianyiPayInfo.getString("appChargeID");
				// "-1" means no charge point is configured, nothing is started
				if (!"-1".equals(appChargeId)) {
					// getInt throws JSONException unless appId is numeric or a numeric string; it
					// is turned back into text for the bundle.
					int appId = tianyiPayInfo.getInt("appId");
					String apSecret = tianyiPayInfo.getString("apSecret");
					String apName = tianyiPayInfo.getString("apName");
					String appName = tianyiPayInfo.getString("appName");
					String notifyUrl = tianyiPayInfo.getString("notifyUrl");
					String Timestamp = tianyiPayInfo.getString("timeStamp");
					PayUtils.logErrorMessage("TianYiBaseHelper", "sign-->"
							+ sign + "orderID-->" + orderId + "appChargeID-->"
							+ appChargeId + "appId-->" + appId
							+ "apName-->" + apName + "appName-->"
							+ appName + "notifyUrl-->" + notifyUrl
							+ "timeStamp-->" + Timestamp);

					Intent intent = new Intent();
					intent.setClass(activity, TypaySdkActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("appid", String.valueOf(appId));
					bundle.putString("appChargeID", appChargeId);
					bundle.putString("apsecret", apSecret);
					// Both flags are fixed: test mode off and horizontal screen off.
					bundle.putBoolean("testFlag", false);
					bundle.putBoolean("ScreenHorizontal", false);
					bundle.putString("apName", apName);
					bundle.putString("appName", appName);
					bundle.putString("chargeName", request.getChargeName());
					bundle.putString("chargeDesc", request.getChargeDesc());
					bundle.putString("requestId", orderId);
					bundle.putString("notifyUrl", notifyUrl);
					bundle.putString("reservedInfo", "");
					bundle.putString("Timestamp", Timestamp);
					bundle.putString("sign", sign);

					intent.putExtras(bundle);

					// The result goes to the host activity's onActivityResult with request code
					// 600; nothing in this class reads it.
					activity.startActivityForResult(intent,
							600);
				}
			} else if ("901"
					.equals(returnCode)) {
				request.payManager.getDialogHelper().dismissDialog();
				// Code "901" gets its own message, distinct from the generic sign failure used for
				// every other code.
				request.payManager.getDialogHelper().showMessage(R.string.huaweipay_tianyi_notincharge, activity);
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
