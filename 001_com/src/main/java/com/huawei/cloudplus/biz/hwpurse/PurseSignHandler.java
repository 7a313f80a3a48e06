/*
 * Builds a developer pay request from the shared PayContext, sends it on a background thread and
 * reacts to the server reply. showContent creates and starts the request, or shows the sign-fail
 * alert at once when the context has no sign. handleError parses the JSON reply and keeps the
 * supported pay types, keyed by display order. When any survive filtering, it stores them in
 * payInfo and opens RechargeActivity with the context's values. Otherwise, and always in
 * handleResult, it dismisses the progress dialog and shows an alert.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.model.PayRequest;
import com.huawei.cloudplus.common.constant.PayTypes;
import com.huawei.cloudplus.common.payment.HttpRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePayPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurseSignHandler extends BasePayPage{
	private static final String logTag = PurseSignHandler.class.getSimpleName();



    /**
     * Activity used for the dialogs, for the device identifier and for starting RechargeActivity.
     */
    private Activity activity; 
    
	public PurseSignHandler(Activity activity, PayContext payContext) {
		super(payContext);
		this.activity = activity;
	}
 
	@Override
	public final void showContent() {
		//取得管理签名信息需要的参数
		String price = payContext.getAmount();
		String productName = payContext.getProductName();
		String userName = payContext.getUserName();
		String userID = payContext.getUserID();
		String applicationID = payContext.getApplicationID();
		String productDesc = payContext.getProductDesc();
		String sign = payContext.getSign();
		String requestId = payContext.getRequestId();
		payContext.getNotifyUrl();
		
		// Without a sign no request is sent; the progress dialog is closed and the sign-fail alert
		// is shown instead.
		if (null != sign) {				
			PayRequest request = new	PayRequest ();
			request.setRequestType("developer");
			request.setEnvironment(payContext.getEnvironment());			
			request.setUserName(userName); 
			request.setUserID(userID);
			request.setApplicationID(applicationID);
			request.setAmount(price);
			request.setProductName(productName);
			request.setProductDesc(productDesc);
			request.setRequestId(requestId);
			request.setSign(sign);
			request.setPackageName(payContext.getPackageName());
			request.setCurrency(payContext.getCurrency());
			String internalAccountID = payContext.getAccountInfo().getAccountId();
			String internalAccountToken = payContext.getAccountInfo().getAccountToken();
			// A non-empty account ID and token send the token; otherwise the device identifier
			// goes instead, and hasAccountToken records which of the two was used.
			if (!TextUtils.isEmpty(internalAccountID) && !TextUtils.isEmpty(internalAccountToken)){
				request.setAccountToken(internalAccountToken);
				payContext.payInfo.hasAccountToken = true;	
			}else{
				payContext.payInfo.hasAccountToken = false;
				request.setDeviceId(PayUtils.getDeviceIdentifier(activity));
			}
				 
			// The request runs off the UI thread, and the thread is given this page's inherited
			// handler.
			HttpRequestThread thread = new HttpRequestThread(request, null, handler, 10, 11);
			thread.start();//启动线程
			
			
		}else {
			//管理签名失败!
			payContext.payInfo.getDialogs().dismissProgress();
			payContext.payInfo.getDialogs().showAlert(R.string.huaweipay_sign_fail, activity,null);
					
		}

	}

	@Override
	public final void handleResult(Message msg) {
		// Dismisses progress and shows the sign-fail alert whatever the message holds.
		payContext.payInfo.getDialogs().dismissProgress();	

		payContext.payInfo.getDialogs().showAlert(R.string.huaweipay_sign_fail, activity,null);			

	}
		
 

	/**
	 * No-op, as are retry and close below.
	 */
	@Override
	public final void reset() {

	}

	@Override
	public final void handleError(Message msg) {

		PayUtils.logDebug(logTag, "paySignCheckThreadOk " + msg.obj);
	
		Map<String, String> paytypemap = new HashMap<String, String>();
		JSONObject jb;
		try {
			// msg.obj carries the reply text; malformed JSON or a missing key jumps to the catch
			// below.
			final String result = msg.obj.toString();
			jb = new JSONObject(result);
			PayUtils.logInfo("HuaweiBaseHelper", result);	

			// Only returnCode "0" goes on; any other code closes progress and shows the sign-fail
			// alert.
			if ("0".equals(jb.getString("returnCode"))) {
				payContext.payInfo.setResponseValue(jb.getString(""));

				// getString fails if payTypeList is absent; an empty array still reads as "[]", so
				// the loop just runs zero times.
				if (!TextUtils.isEmpty(jb.getString("payTypeList"))) {
					JSONArray arrays = new JSONObject(msg.obj.toString()).getJSONArray("payTypeList");
					for(int i=0;i<arrays.length();i++){
						String payType = ((JSONObject)arrays.opt(i)).getString("payType");
						String displayOrder = ((JSONObject)arrays.opt(i)).getString("displayOrder");
						// Unsupported types are dropped, and entries that share a displayOrder
						// overwrite each other, so the later one wins. For example,
						// [{payType:"3",displayOrder:"1"}] gives {"1":"3"} when 3 is in
						// supportedTypes.
						if (PayTypes.supportedTypes.contains(Integer.parseInt(payType))) {
							paytypemap.put(displayOrder, payType);
						}
					}
				}

				// 获取可用交易的支付类型
				ArrayList<Integer> list = PayUtils.filterPayTypes(paytypemap, activity);
				// With no usable types the user sees the developer pay-type alert, whose
				// ForwardCallback does nothing on either button.
				if (null != list && list.size() > 0) {
					payContext.payInfo.payTypes = list;
					payContext.payInfo.getDialogs().dismissProgress();	

					PayUtils.logDebug(logTag, " getAccountInfo " + payContext.getAccountInfo());

					// 启动充值页面
					Intent rechargePageIntent = new Intent(activity,RechargeActivity.class); 		

					// The new activity receives the context as separate extras, including the
					// filtered pay types under "paytype".
					rechargePageIntent.putExtra("prepage",payContext.currentPage);

					rechargePageIntent.putExtra("amount", payContext.getAmount());
					rechargePageIntent.putExtra("accountInfo", payContext.getAccountInfo());
					rechargePageIntent.putExtra("environment", payContext.getEnvironment());
					rechargePageIntent.putExtra("packageName", payContext.getPackageName());
					rechargePageIntent.putExtra("canChangeAccount", payContext.canChangeAccount());
					rechargePageIntent.putExtra("accountBindMap", payContext.getAccountBindMap());
					rechargePageIntent.putExtra("notifyUrl", payContext.getNotifyUrl());
					rechargePageIntent.putExtra("userID", payContext.getUserID());
					rechargePageIntent.putExtra("applicationID", payContext.getApplicationID());	
					rechargePageIntent.putExtra("userName", payContext.getUserName());
					rechargePageIntent.putExtra("requestId", payContext.getRequestId());
					rechargePageIntent.putExtra("productName", payContext.getProductName());
					rechargePageIntent.putExtra("productDesc", payContext.getProductDesc());
					rechargePageIntent.putExtra("", payContext.payInfo.getTransactionId());
					rechargePageIntent.putIntegerArrayListExtra("paytype", payContext.payInfo.payTypes);
					rechargePageIntent.putExtra("sysinfor", payContext.systemInfo);
					// 801 is the request code this activity gets back in onActivityResult when
					// RechargeActivity finishes.
					activity.startActivityForResult(rechargePageIntent,801);
				}else{
					payContext.payInfo.getDialogs().dismissProgress();	
					payContext.payInfo.getDialogs().showAlert(R.string.developer_paytype_fail, activity, new ForwardCallback(this));
				}
			} else {	
				payContext.payInfo.getDialogs().dismissProgress();	
				payContext.payInfo.getDialogs().showAlert(R.string.huaweipay_sign_fail, activity,null);			
			}
		} catch (JSONException e) {
			payContext.payInfo.getDialogs().dismissProgress();	
			payContext.payInfo.getDialogs().showAlert(R.string.huaweipay_sign_fail, activity,null);				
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
